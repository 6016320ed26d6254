/*
 * Shows short toasts, and keeps one custom-view dialog in a lazily created singleton.
 * displayDialog dismisses the previous dialog before it builds the next one. getDialog returns the
 * latest dialog even after that dialog has been dismissed.
 */
package com.evdenex.manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Toasts, and one custom-view dialog at a time.
 */
public class DialogUtil {
	private static DialogUtil instance;
	private Dialog mDialog;

	public static synchronized DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Shows view in a new dialog placed by gravity, e.g. Gravity.CENTER or Gravity.BOTTOM. */
	public void displayDialog(Context context, View view, int gravity) {
		dismissDialog();
		mDialog = new Dialog(context);
		// The no-title feature has to be requested before setContentView, or Android throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(view);
		// A gravity of 0 (no gravity) falls back to centre.
		mDialog.getWindow().setGravity(gravity == 0 ? Gravity.CENTER : gravity);
		mDialog.show();
	}

	public Dialog getDialog() {
		return mDialog;
	}

	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
