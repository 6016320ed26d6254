/*
 * Verification-code screen that shows the phone number from the intent and starts a 60-second
 * countdown as soon as it opens. next() runs checkYZM, which posts the phone, FKEY and entered
 * code; on code "0000" it opens ForgetPasswordActivity with the phone and the type returned by the
 * server. resend() restarts the countdown and asks the server to send a new code to the same
 * phone. The screen registers itself with the application so a later finishAllActivity can close
 * it.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CheckYZMBean;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.TimeCountUtil;
import com.evdenex.manager.utils.Urls;

import okhttp3.Call;
import okhttp3.Response;

public class InputCodeActivity extends BaseActivity {
	private EditText et_code;
	private Button btn_next;
	private TextView tv_tip;
	private String telephone;
	private TextView tv_telephone;
	private TextView tv_timeCount;
	/**
	 * Counts down 60000 ms in 1000 ms ticks and shows the count in tv_timeCount.
	 */
	private TimeCountUtil mTimeCountUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SportVenueApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_input_code);
		initView();
	}

	private void initView() {
		telephone = getIntent().getStringExtra("telephone");
		et_code = (EditText) findViewById(R.id.et_code);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		tv_telephone.setText(telephone);
		tv_timeCount = (TextView) findViewById(R.id.tv_timeCount);
		mTimeCountUtil = new TimeCountUtil(60 * 1000, 1000, tv_timeCount);
		// The countdown starts as soon as the screen opens, before any resend.
		mTimeCountUtil.start();
		btn_next = (Button) findViewById(R.id.btn_next);
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button is clickable only while the code field is non-empty, and it shows the
				// unpressed background otherwise.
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
	}

	/**
	 * The code is trimmed but its length is not checked; the server decides whether it is valid.
	 */
	private void checkYZM() {
		String yzm = et_code.getText().toString().trim();

		PostRequest postRequest = OkGo.<CommonResponse<CheckYZMBean>> post(Urls.checkYZM_path)
				.tag(this)
				.params("account", telephone)
				.params("FKEY", FKEYUtil.obtainFKEY(telephone))
				.params("yzm", yzm);

		postRequest.execute(new DialogCallback<CommonResponse<CheckYZMBean>>(this) {
			@Override
			public void onSuccess(CommonResponse<CheckYZMBean> commonResponse, Call call, Response response) {
				// This screen is not finished, so pressing back from the password screen returns
				// here.
				if (commonResponse.code.equals("0000")) {
					Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
					intent.putExtra("telephone", telephone);
					// The type from the response becomes the extra that decides whether
					// ForgetPasswordActivity also logs into chat.
					intent.putExtra("type", commonResponse.data.getType());
					startActivity(intent);
				} else {
					// Failure messages appear in tv_tip rather than as a toast.
					tv_tip.setText(commonResponse.msg);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				Log.e("onError：", "e：" + e);
			}
		});
	}

	/**
	 * Requests a new code for the same phone number; a success shows a toast, and a failure writes
	 * the server message to tv_tip.
	 */
	private void sendCodeToLogin() {

		PostRequest postRequest = OkGo.<CommonResponse<Void>> post(Urls.sendCodeToLogin_path)
				.tag(this)
				.params("account", telephone)
				.params("FKEY", FKEYUtil.obtainFKEY(telephone));

		postRequest.execute(new DialogCallback<CommonResponse<Void>>(this) {
			@Override
			public void onSuccess(CommonResponse<Void> commonResponse, Call call, Response response) {
				if (commonResponse.code.equals("0000")) {
					DialogUtil.showToast(mContext, "发送成功");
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
	}
	public void next(View view) {
		checkYZM();
	}

	public void resend(View view) {
		// The countdown restarts before the request is sent, so it runs even when sending fails.
		mTimeCountUtil.start();
		sendCodeToLogin();
	}
}
