/*
 * Stand-in for the OkGo 2 HTTP client (not served): a small working client over okhttp3.
 * get/post build a request; execute sends it and calls the callback on the main thread.
 * cancelTag drops the replies not yet delivered for a tag.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private Application context;
    private final Set<Call> pending = Collections.synchronizedSet(new HashSet<Call>());

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static void init(Application app) {
        getInstance().context = app;
    }

    public Application getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Marks a call as sent; its reply is delivered only if taken back by delivered. */
    public void sent(Call call) {
        pending.add(call);
    }

    /** Takes the call off the pending set; false if it was cancelled meanwhile. */
    public boolean delivered(Call call) {
        pending.remove(call);
        return !call.isCanceled();
    }

    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Call call : pending) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
