/*
 * Formats the current time in the device's default time zone, making a new SimpleDateFormat on
 * each call.
 */
package com.evdenex.manager.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期
 */
public class DateObtainUtil {

	/** type 1: yyyy-MM-dd，其他: MM-dd */
	public static String obtainDate(int type) {
		// Any type other than 1, including 0 or a negative value, gives the short MM-dd form.
		return new SimpleDateFormat(type == 1 ? "yyyy-MM-dd" : "MM-dd", Locale.CHINA).format(new Date());
	}

	/** FKEY 用的日期 yyyyMMdd */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}
}
