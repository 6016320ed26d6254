/*
 * Logs an administrator in. A tap on the login button passes the trimmed user name and password,
 * together with the login URL, to LoginManager. A reply whose code is "0000" opens HomeActivity
 * with the parsed LoginData. It then records the venue id, user id, name, password and the
 * first-launch flag on the application object, and closes this screen. Any other code shows the
 * server's msg, and a network failure shows a generic error. The loading dialog opened in onStart
 * is closed on both success and failure.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.app.LoginManager;
import com.evdenex.manager.bean.LoginData;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.UrlDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员登录：成功后进入首页，并保存场馆、用户、账号密码，下次启动直接登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText mUserName;
	private EditText mPassword;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initView() {
		mUserName = (EditText) findViewById(R.id.et_userid);
		mPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Both values are sent even when empty; nothing is validated before the request.
		final String userName = mUserName.getText().toString().trim();
		final String password = mPassword.getText().toString().trim();
		new LoginManager(mContext).loginIn(UrlDataUtil.LoginIn_path, userName, password,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						showDialog(getString(R.string.dialog_loading));
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						stopDialog();
						try {
							JSONObject obj = new JSONObject(content);
							// Compared as text, so a code of "0" or a numeric 0 counts as failure
							// and shows msg.
							if (obj.getString("code").equals("0000")) {
								LoginData loginData = JSON.parseObject(obj.getString("data"), LoginData.class);
								Intent intent = new Intent(mContext, HomeActivity.class);
								intent.putExtra("loginData", loginData);
								startActivity(intent);
								MyApplication.getInstance().setVenueid(loginData.getVenueid());
								MyApplication.getInstance().setUserid(loginData.getUserid());
								MyApplication.getInstance().setUserName(mContext, userName);
								MyApplication.getInstance().setPassword(mContext, password);
								MyApplication.getInstance().setIsFrist(mContext, false);
								finish();
							} else {
								showOneLineToast(obj.getString("msg"));
							}
						} catch (JSONException e) {
							// A malformed reply is only logged. The dialog is already closed, and
							// the user sees no message.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						stopDialog();
						showOneLineToast(getString(R.string.error_net_work));
					}
				});
	}
}
