/*
 * Serves as a base activity that fills in account, userId, venueid and type from
 * SportVenueApplication when they are empty, provides one reusable progress dialog, and reports
 * resume and pause to MobclickAgent. account is looked up first because the other three lookups
 * are keyed by it.
 */
package com.evdenex.manager.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.evdenex.manager.SportVenueApplication;

@SuppressLint("Registered")
public class BaseActivity extends EaseBaseActivity {
	public String venueid = "";

	public String userId = "";
	protected Context mContext;
	ProgressDialog mProgressDialog;


	public String account = "";
	public String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// 判断是否有当前账号了
		if (TextUtils.isEmpty(account)) {
			// Resolved before the other fields, since an empty account would make the userId,
			// venueid and type lookups use an empty key.
			account = SportVenueApplication.getInstance().getCurrentAccount(
					this);
		}

		// 判断是否有当前登录人的userId
		if (TextUtils.isEmpty(userId)) {

			userId = SportVenueApplication.getInstance().getUserDdhid(this,
					account);
		}

		if (TextUtils.isEmpty(venueid)) {
			venueid = SportVenueApplication.getInstance().getUserVenueid(this,
					account);
			
		}
		
		
		
		if (TextUtils.isEmpty(type)) {

			type = SportVenueApplication.getInstance().getUserType(this,account);
		}
		
		Log.e("BaseActivity: ", "-----------------------account："+account+"         userId："+userId );
	}

	/**
	 * 打开对话框
	 */
	public void showProgressDialog(String title) {
		// The dialog is created once and reused by both overloads; only this overload makes
		// touches outside it not close it, and only when it creates the dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);

		}
		mProgressDialog.setTitle(title);
		mProgressDialog.show();
	}

	public void showProgressDialog(String title, boolean isCancelabe) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(isCancelabe);
		// This overload sets the message rather than the title, and leaves the previous message in
		// place when title is null.
		if (title != null)
			mProgressDialog.setMessage(title);
		mProgressDialog.show();
	}

	/**
	 * 关闭对话框
	 */
	public void dismissProgressDialog() {
		// Safe to call when no dialog was ever shown: it does nothing if the dialog was never
		// created or is already hidden.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent needs onResume and onPause paired for each activity, so subclasses that
		// override these must call super.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
