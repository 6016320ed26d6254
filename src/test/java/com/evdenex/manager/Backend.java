package com.evdenex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Test helpers: one stand-in server for the test run, and waiting on the main looper. */
public final class Backend {
    private static StandInServer server;

    private Backend() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = new StandInServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.configureApp();
        }
        return server;
    }

    /** A plain GET to the stand-in server, for setting up data the way another client would. */
    public static JSONObject call(String pathAndQuery) {
        try (java.io.InputStream in = new java.net.URL(start().base() + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's routes by path; a path taken out answers 404 until it is put back. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Object> routes() {
        try {
            java.lang.reflect.Field routes = StandInServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            return (java.util.Map<String, Object>) routes.get(start());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a staff account as its login does, so the ui.BaseActivity screens read it. */
    public static void staffSignedIn() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        SportVenueApplication.saveCurrentAccount(c, "13800000001");
        SportVenueApplication.saveUserInfo(c, "u1001", "1001", "13800000001", "王经理", "", "13800000001", "1", "888888");
    }

    /** The staff check-code reply for a code, as the app parses it. */
    public static com.evdenex.manager.ui.shoudan.bean.OrderInfo staffOrder(String code) {
        return new com.google.gson.Gson().fromJson(call("/venueMobileManage/firstCheckCode?checkCode=" + code)
                .optJSONObject("data").toString(), com.evdenex.manager.ui.shoudan.bean.OrderInfo.class);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The text of the latest toast, plain or with a custom view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
