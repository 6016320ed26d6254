/*
 * Splash screen that waits, then routes the user. On first launch, as reported by getIsFrist, it
 * opens the login screen. Otherwise it logs in automatically with the stored user name and
 * password. After a successful login it opens HomeActivity with the LoginData and saves the venue
 * id, user id and credentials. It also clears the first-launch flag. A rejected login or a network
 * failure goes to the login screen.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.app.LoginManager;
import com.evdenex.manager.bean.LoginData;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.ToastShowUtil;
import com.evdenex.manager.util.UrlDataUtil;
import com.evdenex.manager.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 启动界面
 */
public class LoadingActivity extends BaseActivity {
	/**
	 * Delay before routing, in milliseconds (2000 ms is two seconds).
	 */
	private long delay = 2000;
	private String password;
	private String userName;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_loading);
	}

	@Override
	protected void initView() {
		// 页面跳转
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The credentials are read only after the delay, just before the login request is
				// sent.
				if (!MyApplication.getInstance().getIsFrist(mContext)) {
					userName = MyApplication.getInstance().getUserName(mContext);
					password = MyApplication.getInstance().getPassword(mContext);
					initManager();
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, delay);

	}

	@Override
	protected void initData() {

	}

	private void initManager() {
		// 请求网络登录
		LoginManager loginMan = new LoginManager(mContext);
		// With no network, only a toast is shown. No navigation follows, so the splash screen
		// stays open.
		if (!Util.isNetAvaiable(mContext)) {
			ToastShowUtil.showOneLineReapalToast(mContext,
					mContext.getString(R.string.error_net_work));
		} else {
			loginMan.loginIn(UrlDataUtil.LoginIn_path, userName, password,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							// The dialog is shown before calling super.onStart, so it appears as
							// soon as the request begins.
							showDialog(getString(R.string.dialog_loading));
							super.onStart();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							stopDialog();
							try {
								JSONObject obj = new JSONObject(content);
								// Only code "0000" counts as success; any other code falls through
								// to the login screen below.
								if (obj.getString("code").equals("0000")) {
									String data = obj.getString("data");
									final LoginData loginData = JSON
											.parseObject(data,
													LoginData.class);
									Intent intent = new Intent(
											LoadingActivity.this,
											HomeActivity.class);
									// Uses the "loginData" key that HomeActivity reads in
									// loadViewLayout.
									intent.putExtra("loginData", loginData);
									startActivity(intent);
									MyApplication.getInstance().setVenueid(
											loginData.getVenueid());
									MyApplication.getInstance().setUserid(
											loginData.getUserid());
									MyApplication.getInstance().setUserName(
											mContext, userName);
									MyApplication.getInstance().setPassword(
											mContext, password);
									// Clearing the first-launch flag makes the next start skip the
									// login screen and log in automatically again.
									MyApplication.getInstance().setIsFrist(
											mContext, false);
									finish();
								} else {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									startActivity(intent);
									finish();
								}
							} catch (JSONException e) {
								// A malformed reply only prints the stack trace. The dialog is
								// already gone, but no screen is opened, so the splash stays.
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							stopDialog();
							// A network failure also routes to the login screen, so the user can
							// enter credentials by hand.
							startActivity(new Intent(mContext, LoginActivity.class));
							finish();
						}
					});
		}

	}
}
