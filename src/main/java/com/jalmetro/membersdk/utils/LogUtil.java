package com.jalmetro.membersdk.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class LogUtil {
    private static final String TAG = "membersdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
