/*
 * Stores display metrics, package name, version name and device id in static fields the first time
 * init is called. Later calls do nothing, and other code reads the fields directly.
 */
package com.evdenex.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class SystemParams {
    private static final String TAG = SystemParams.class.getName();
    public static int SCREEN_WIDTH,SCREEN_HEIGHT;

    public static boolean isInit = false;
    public static float DENSITY;

    public static String VERSION;//应用程序版本号。
    public static String PACKAGE_NAME;//应用程序包名
    public static String DEVICE_ID;//设备标识。

    /**
     * The context must be an Activity, because the metrics come from its window manager.
     */
    public static void init(Context activity) {
        if (!isInit) {
            DisplayMetrics display = new DisplayMetrics();
            ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(display);
            SCREEN_WIDTH = display.widthPixels;
            SCREEN_HEIGHT = display.heightPixels;
            DENSITY = display.density;
            Log.e(TAG, "分辨率：" +SCREEN_WIDTH+ "X" + SCREEN_HEIGHT + ",屏幕密度：" + DENSITY);
            // The flag is set before the package and telephony lookups, so a failure in those
            // still prevents a second run.
            isInit = true;


            //首先获取包名
            PACKAGE_NAME = activity.getPackageName();
            PackageManager packageManager = activity.getPackageManager();
            try {
                PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                // If the package lookup fails, VERSION stays unset.
                VERSION = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // The device id comes from TelephonyManager, which needs the app's phone-state
            // permission.
            DEVICE_ID = tm.getDeviceId();
        }
    }

}
