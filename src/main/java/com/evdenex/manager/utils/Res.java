/*
 * Looks up a view id by resource name in the app's package. init must run first, and an unknown
 * name yields 0.
 */
package com.evdenex.manager.utils;

import android.content.Context;

/**
 * 按名称查找控件 id
 */
public class Res {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}

	public static int getWidgetID(String name) {
		return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
	}
}
