/*
 * Shows a full-width bottom sheet with photo, album and text choices through DialogUtil. It passes
 * the chosen option to an OnPublishClickListener as a fixed Chinese label. getInstance reuses one
 * instance and only swaps the static context, so a listener set once stays for later displays.
 * Every button closes the dialog before any callback runs, and cancel only closes it.
 */
package com.evdenex.manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evdenex.manager.R;

public class DialogPublishDynamic implements View.OnClickListener {

	/**
	 * Static, and replaced on every getInstance call, so showDialog inflates with the most recent
	 * context.
	 */
	private static Context mContext;
	private static DialogPublishDynamic mInstance;
	
	private OnPublishClickListener mOnPublishClickListener;

	public static DialogPublishDynamic getInstance(Context context) {
		if(mInstance == null) {
			mInstance = new DialogPublishDynamic();
		}
		mContext = context;
		return mInstance;
	}

	public void showDialog() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_publishdynamic, null);

		DialogUtil.getInstance().displayDialog(mContext, view,Gravity.BOTTOM);
		Dialog mDialog = DialogUtil.getInstance().getDialog();

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams mParams = mDialog.getWindow()
				.getAttributes();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();

		// Only the width is overridden. The height comes from the layout, and the window sits at
		// the bottom through Gravity.BOTTOM.
		mParams.width = d.getWidth();// 将对话框的宽度固定为屏幕宽度
		mDialog.getWindow().setAttributes(mParams);

		// set listener
		view.findViewById(R.id.tv_photo).setOnClickListener(this);
		view.findViewById(R.id.tv_album).setOnClickListener(this);
		view.findViewById(R.id.tv_text).setOnClickListener(this);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		
	}
	public void dismiss(){
		DialogUtil.getInstance().dismissDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
            DialogUtil.getInstance().dismissDialog();
			break;
		case R.id.tv_photo:
            DialogUtil.getInstance().dismissDialog();
            if(mOnPublishClickListener != null) {
                // Listeners receive the literal strings 拍照, 相册 or 文字 and must compare against
                // exactly these.
                mOnPublishClickListener.onPublishClickListener("拍照");
            }
			break;
		case R.id.tv_album:
            DialogUtil.getInstance().dismissDialog();
            if(mOnPublishClickListener != null) {
                mOnPublishClickListener.onPublishClickListener("相册");
            }
			break;
		case R.id.tv_text:
            DialogUtil.getInstance().dismissDialog();
            if(mOnPublishClickListener != null) {
                mOnPublishClickListener.onPublishClickListener("文字");
            }
			break;
		default:
			break;
		}
	}

	public void setOnPublishClickListener(OnPublishClickListener listener) {
		mOnPublishClickListener = listener;
	}
	
	public interface OnPublishClickListener {
		void onPublishClickListener(String type);
	}

}
