/*
 * Takes a new password for the phone number passed in the intent, submits it, and then logs in
 * with that same password. The button's next() runs changePass, which checks the length and posts
 * the change. On success it calls passLogin, which saves the returned account and user data in the
 * SportVenueApplication singleton. When the intent's type is "1" it goes straight to MainActivity;
 * otherwise it first logs into the EMClient chat service behind the shared progress dialog. Both
 * successful paths open MainActivity, call finishAllActivity and finish this screen.
 */
package com.evdenex.manager.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.model.PassLoginBean;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.Urls;
import com.evdenex.manager.utils.Util;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity {

	private EditText et_password;
	private Button btn_next;
	private TextView tv_tip;
	private String telephone;
	private String password;
	/**
	 * Intent extra read in onCreate; only the value "1" skips the chat login after a successful
	 * password login.
	 */
	private String type;
	/**
	 * Created once in intView so passLogin can show it and both chat-login callbacks can dismiss
	 * it.
	 */
	ProgressDialog pd;
	/**
	 * Set true when the dialog is built and false when the user cancels the dialog.
	 */
	private boolean progressShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this screen to the application's activity registry, which finishAllActivity is
		// called on after a successful login.
		SportVenueApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_forget_password);
		// Read before intView; it is consulted only in passLogin's success branch.
		type = getIntent().getStringExtra("type");
		intView();
	}

	private void intView() {
		// The phone number is the account for every request on this screen, and it also feeds the
		// FKEY value.
		telephone = getIntent().getStringExtra("telephone");
		et_password = (EditText) findViewById(R.id.et_password);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button is clickable only while the field has text; clearing the field makes
				// it unclickable and swaps in the unpressed background.
				if (btn_next != null) {
					if (s.toString().length() != 0) {
						btn_next.setClickable(true);
						btn_next.setBackgroundResource(R.drawable.common_normal_button);
					} else {
						btn_next.setClickable(false);
						btn_next.setBackgroundResource(R.drawable.common_unpress_button);
					}
				}
			}
		});
		progressShow = true;
		pd = new ProgressDialog(this);
		// Outside taps cannot dismiss the dialog, but back can still cancel it, which triggers
		// onCancel below.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
	}

	private void changePass() {
		password = et_password.getText().toString().trim();
		// The trimmed length must be 6 to 15 inclusive: a five-character entry only shows a toast
		// and sends nothing, while six characters are posted.
		if (password.length() >= 6 && password.length() <= 15) {
			PostRequest postRequest = OkGo.<CommonResponse<Void>> post(Urls.changePass_path)
					.tag(this)
					.params("account", telephone)
					.params("FKEY", FKEYUtil.obtainFKEY(telephone))
					.params("password", password);

			postRequest.execute(new DialogCallback<CommonResponse<Void>>(this) {
				@Override
				public void onSuccess(CommonResponse<Void> commonResponse, Call call, Response response) {
					// Server code "0000" means success, and the new password is used at once to
					// log in; any other code shows the server message in tv_tip.
					if (commonResponse.code.equals("0000")) {
						passLogin(telephone, password);
					} else {
						tv_tip.setText(commonResponse.msg);
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					Log.e("onError：", "e：" + e);
				}
			});
		} else {
			DialogUtil.showToast(mContext, "密码长度不符");
		}
	}

	/**
	 * Posts a login with the account and password plus device descriptors (IMEI, brand and model,
	 * app version), sending latitude and longitude as empty strings.
	 */
	private void passLogin(final String currentUsername, final String password) {
		OkGo.<CommonResponse<PassLoginBean>> post(Urls.passLogin_path)
				.tag(this)
				.params("account", currentUsername)
				.params("FKEY", FKEYUtil.obtainFKEY(currentUsername))
				.params("password", password)
				.params("deviceNo", Util.getIMEI(mContext))
				.params("latitude", "")
				.params("longitude", "")
				.params("mobileType", Util.getBrandModel())
				.params("os", "android")
				.params("version", Util.getVersion(mContext))
				.execute(new DialogCallback<CommonResponse<PassLoginBean>>(this) {
					@Override
					public void onSuccess(CommonResponse<PassLoginBean> commonResponse, Call call, Response response) {
						if (commonResponse.code.equals("0000")) {
							// Stores the account and the returned profile fields, including the
							// plain password just entered.
							SportVenueApplication.getInstance().saveCurrentAccount(mContext, currentUsername);
							SportVenueApplication.getInstance().saveUserInfo(mContext, commonResponse.data.getDdhid(),
									commonResponse.data.getVenueid(), commonResponse.data.getUsername(),
									commonResponse.data.getNick_name(), commonResponse.data.getPhotoUrl(),
									commonResponse.data.getMobile(), commonResponse.data.getType(), password);
							// The isEmpty check covers a null extra before equals; a null, empty
							// or other value takes the chat-login branch.
							if (!TextUtils.isEmpty(type) && type.equals("1")) {
								Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
								ForgetPasswordActivity.this.startActivity(intent);
								SportVenueApplication.getInstance().finishAllActivity();
								finish();
							} else {
								// The dialog is shown before the asynchronous chat login and is
								// dismissed in either of its callbacks.
								pd.setMessage(getString(R.string.Is_landing));
								pd.show();
								// The chat login uses the returned ddhid and password_hx, not the
								// phone number and new password.
								loginHuanXin(commonResponse.data.getDdhid(), commonResponse.data.getPassword_hx());
							}
						} else {
							Toast.makeText(ForgetPasswordActivity.this, commonResponse.msg, Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Logger.e("onError：", "e：" + e);
					}
				});

	}

	private void loginHuanXin(final String currentUsername, final String currentPassword) {
		EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				// A failed push-nickname update is only logged; navigation to MainActivity still
				// happens.
				boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(SportVenueApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				// The dialog is dismissed only when the activity is not finishing and the dialog
				// is still showing.
				if (!isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
				startActivity(intent);
				SportVenueApplication.getInstance().finishAllActivity();
				finish();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				// The error path moves to the UI thread before touching the dialog and showing the
				// toast, and this screen stays open.
				runOnUiThread(new Runnable() {
					public void run() {
						if (!isFinishing() && pd.isShowing()) {
							pd.dismiss();
						}
						Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}
	/**
	 * Button handler that starts the chain of changePass, passLogin and, when needed, the chat
	 * login.
	 */
	public void next(View view) {
		changePass();
	}
}
