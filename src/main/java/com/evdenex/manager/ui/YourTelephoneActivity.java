/*
 * Handles the first step of a phone login. The user types a number, and the next button looks
 * enabled only while the field is non-empty. next validates the number before asking the server to
 * send a login code, and a "0000" response starts InputCodeActivity with that number. The activity
 * registers itself with SportVenueApplication when it is created.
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.SportVenueApplication;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Urls;
import com.evdenex.manager.utils.Util;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 填写手机号
 */
public class YourTelephoneActivity extends BaseActivity {
	private EditText et_telephone;
	private Button btn_next;
	/**
	 * Set only in next, from the trimmed input. sendCodeToLogin and its callback read it, and the
	 * callback forwards it to the next screen.
	 */
	private String telephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SportVenueApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_your_telephone);
		et_telephone = (EditText) findViewById(R.id.et_telephone);
		btn_next = (Button) findViewById(R.id.btn_next);

		et_telephone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clickability and background are updated after every edit. Any non-empty text,
				// even spaces alone, enables the button, because the check uses the untrimmed
				// length.
				if (null != btn_next) {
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

	// 发送验证码
	private void sendCodeToLogin() {
		PostRequest post = (PostRequest) OkGo.post(Urls.sendCodeToLogin_path).tag(this)
				.params("account", telephone)
				.params("FKEY", FKEYUtil.obtainFKEY(telephone));
		post.execute(new DialogCallback<CommonResponse<Void>>(this) {
			@Override
			public void onSuccess(CommonResponse<Void> commonResponse, Call call, Response response) {
				if (commonResponse.code.equals("0000")) {
					DialogUtil.showToast(mContext, "发送成功");
					// Only the success path moves on to InputCodeActivity; a failing code shows
					// the server's msg and keeps the user on this screen.
					Intent intent = new Intent(mContext, InputCodeActivity.class);
					intent.putExtra("telephone", telephone);
					startActivity(intent);
				} else {
					DialogUtil.showToast(mContext, commonResponse.msg);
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
		telephone = et_telephone.getText().toString().trim();
		// Trimming first means leading or trailing spaces do not by themselves fail validation. A
		// number rejected by Util.checkMobileNumber shows a toast, and no request is sent.
		if (Util.checkMobileNumber(telephone)) {
			sendCodeToLogin();
		} else {
			DialogUtil.showToast(mContext, "手机号码格式不正确");
		}
	}
}
