/*
 * Shows short, centered toasts built from custom layouts, with one, two or collect-style text
 * lines. Each public method inflates its layout, fills its text views, then calls initToast to
 * show the result. The static TextView fields are overwritten on every call and keep no state
 * between toasts.
 */
package com.evdenex.manager.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenex.manager.R;

public class ToastShowUtil {
	/**
	 * These only hold the views of the most recent toast; each show method reassigns the ones it
	 * uses.
	 */
	private static TextView tv_title_reapal, tv_content_reapal, tv_info_collect;

	/**
	 * 采集提示
	 * 
	 * @param mContext
	 * @param content
	 */
	public static void showCollectToast(Activity mContext, String content) {
		LayoutInflater inflater = mContext.getLayoutInflater();
		// When the activity has no view with this id, the root is null and the inflated layout
		// stays unattached, ready to be used as the toast view.
		View view = inflater.inflate(R.layout.view_toast_collect,
				(ViewGroup) mContext.findViewById(R.id.toast_layout));
		tv_info_collect = (TextView) view.findViewById(R.id.tv_content);
		tv_info_collect.setText(content);
		initToast(mContext, view);
	}

	/**
	 * 单行提示
	 *
	 * @param mContext
	 * @param content
	 */
	public static void showOneLineReapalToast(Context mContext, String content) {
		// The caller must pass an Activity, because of the casts here.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		View view = inflater.inflate(R.layout.view_toast_oneline_reapal,
				(ViewGroup) ((Activity) mContext).findViewById(R.id.toast_layout));
		tv_content_reapal = (TextView) view.findViewById(R.id.tv_content_reapal);
		tv_content_reapal.setText(content);
		initToast(mContext, view);
	}
	/**
	 * 两行提示
	 * @param mContext
	 * @param title
	 * @param content
	 */
	public static void showTwoLineReapalToast(Context mContext, String title,String content) {
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		View view = inflater.inflate(R.layout.view_toast_twoline_reapal,
				(ViewGroup) ((Activity) mContext).findViewById(R.id.toast_layout));
		// The title and the content are both taken from the same two-line layout.
		tv_title_reapal = (TextView) view.findViewById(R.id.tv_title_reapal);
		tv_title_reapal.setText(title);
		tv_content_reapal  = (TextView) view.findViewById(R.id.tv_content_reapal);
		tv_content_reapal .setText(content);
		initToast(mContext, view);
	}

	/**
	 * 居中显示自定义视图的短时提示
	 *
	 * @param mContext
	 * @param view
     */
	private static void initToast(Context mContext, View view) {
		// Using the application context keeps the toast from holding on to the activity.
		Toast toast = new Toast(mContext.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
