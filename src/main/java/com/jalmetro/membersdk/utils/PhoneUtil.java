package com.jalmetro.membersdk.utils;

import android.os.Build;

/**
 * 终端型号与系统版本
 */
public class PhoneUtil {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
