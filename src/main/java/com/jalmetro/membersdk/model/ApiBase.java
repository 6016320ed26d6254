/*
 * Builds the Retrofit IApiService used for every server call and logs its traffic. getService
 * creates a fresh OkHttp client each time. That client has read and connect timeouts in seconds, a
 * body-level logging interceptor that writes through log(), and an interceptor adding a JSON
 * content type and the shared static userId header. Scalars converts strings and primitives, and
 * Gson converts everything else.
 */
package com.jalmetro.membersdk.model;

import android.content.Context;

import com.jalmetro.membersdk.common.SDKConfig;
import com.jalmetro.membersdk.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiBase implements HttpLoggingInterceptor.Logger {

    private final String TAG = "ApiBase";

    /**
     * Static, so one value set through ApiUtils.init serves all instances; it is read on each
     * request, not when the client is built.
     */
    protected static String userId;

    /**
     * Replaced on every getService call, so it refers to the most recently built client.
     */
    public HttpLoggingInterceptor mHttpLogInterceptor;
    protected Context mContext;

    protected IApiService getService() {
        return getService(null);
    }

    protected IApiService getService(String baseUrl) {
        return getService(baseUrl, 0, 0);
    }

    protected IApiService getService(String baseUrl, long readTimeout, long connectTimeout) {

        //记录okhttp请求日志
        mHttpLogInterceptor = new HttpLoggingInterceptor(this);
        mHttpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);



        // Zero or negative timeouts fall back to 30 seconds. Logging is added before
        // HttpInterceptor, so the logged request lacks the headers that interceptor adds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(readTimeout <= 0 ? 30 : readTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout <= 0 ? 30 : connectTimeout, TimeUnit.SECONDS)
                .addInterceptor(mHttpLogInterceptor)
                .addInterceptor(new HttpInterceptor())
                .build();

        // A null baseUrl takes SDKConfig.REQUEST_URL as it stands now, so reassigning it later
        // affects only services built afterwards.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? SDKConfig.REQUEST_URL : baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(IApiService.class);
    }

    @Override
    public void log(String message) {
        LogUtil.e(TAG, "OkHttp: " + message);
    }

    private class HttpInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request newRequest = request.newBuilder()
                    .addHeader("Content-Type", "application/json; charset=UTF-8")
                    .addHeader("userId", userId)
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
