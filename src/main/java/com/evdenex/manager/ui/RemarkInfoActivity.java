/*
 * Saves a remark name for a friend whose id arrives as the "username" extra. save posts the
 * trimmed name with the user id, FKEY and venue id. On code "0000" it returns the name to the
 * caller and finishes.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdenex.manager.R;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Urls;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 备注好友名字：保存后把新名字作为 "nickname" 交回
 */
public class RemarkInfoActivity extends BaseActivity {
	private EditText et_remark;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark_info);
		username = getIntent().getStringExtra("username");
		et_remark = (EditText) findViewById(R.id.et_remark);
	}

	public void save(View view) {
		final String nickname = et_remark.getText().toString().trim();
		// Empty or whitespace-only input is refused with a toast, and no request is sent.
		if (TextUtils.isEmpty(nickname)) {
			DialogUtil.showToast(mContext, "备注名不能为空");
			return;
		}
		OkGo.post(Urls.updateBVenueFriendName_path).tag(this)
				.params("userId", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId))
				.params("venueId", venueid)
				.params("friendId", username)
				.params("friendName", nickname)
				.execute(new DialogCallback<CommonResponse<Void>>(this) {
					@Override
					public void onSuccess(CommonResponse<Void> commonResponse, Call call, Response response) {
						if (commonResponse.code.equals("0000")) {
							// Returns the same trimmed text that was sent.
							setResult(RESULT_OK, new Intent().putExtra("nickname", nickname));
							finish();
						} else {
							// Any other code keeps the screen open and shows the server's msg, so
							// the user can edit the name and save again.
							DialogUtil.showToast(mContext, commonResponse.msg);
						}
					}
				});
	}
}
