/*
 * A non-cancelable loading dialog, built only through createDialog. createDialog sets the layout,
 * so setMessage can find its text view.
 */
package com.evdenex.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evdenex.manager.R;

/**
 * 请求时显示的加载框
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(R.layout.customprogressdialog);
		// Neither the back key nor an outside tap can dismiss it; the caller must call dismiss.
		dialog.setCancelable(false);
		return dialog;
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
	}
}
