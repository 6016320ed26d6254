/*
 * Static helpers for connectivity, timestamp formatting, input checks and device details. Each
 * helper takes what it needs as arguments and keeps no state.
 */
package com.evdenex.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：网络、时间、号码校验和设备信息
 */
public class Util {

	public static boolean isNetAvaiable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing connectivity service or no active network both count as offline.
		return info != null && info.isConnected();
	}

	/** 毫秒时间戳转为 yyyy-MM-dd HH:mm */
	public static String getFormatTime(String time) {
		// time is epoch milliseconds as text, formatted in the default time zone. Non-numeric text
		// throws NumberFormatException.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
	}

	/** 11 位、1 开头的手机号码 */
	public static boolean checkMobileNumber(String mobile) {
		// matches must cover the whole string, so a country prefix or spaces fail.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 全部为汉字 */
	public static boolean checkChinese(String text) {
		// The + rejects the empty string.
		return text != null && text.matches("[\\u4e00-\\u9fa5]+");
	}

	public static String getBrandModel() {
		return Build.BRAND + " " + Build.MODEL;
	}

	/** 相机能否打开 */
	public static boolean cameraIsCanUse() {
		try {
			Camera camera = Camera.open();
			camera.release();
			return true;
		} catch (RuntimeException e) {
			// Camera.open returns null when there is no back camera. release then throws
			// NullPointerException, which is caught here and gives false.
			return false;
		}
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 rounds the result: 3 dip at density 1.5 is 4.5, which gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
