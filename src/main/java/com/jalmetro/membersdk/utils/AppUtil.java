package com.jalmetro.membersdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 接入应用的版本与包名
 */
public class AppUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackname(Context context) {
        return context.getPackageName();
    }
}
