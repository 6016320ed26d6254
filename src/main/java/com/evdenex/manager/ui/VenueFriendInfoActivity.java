/*
 * Loads a venue friend's profile for the username in the launching Intent, shows its nickname,
 * sex, last visit time and avatar, and writes the friend into the local contact store. onCreate
 * binds the views first so the callback of the single request can fill them. onClick starts
 * RemarkInfoActivity with request code 1001, and onActivityResult replaces the shown nickname with
 * one passed back in the result.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.HuanXinHelper;
import com.evdenex.manager.R;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.db.UserDao;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.model.FindBVenueFriendInfosByIDBean;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Urls;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 好友信息
 */
public class VenueFriendInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_nickname;
	private ImageView iv_avatar;
	private TextView tv_sex;
	private TextView tv_lastTime;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_friend_info);
		username = getIntent().getStringExtra("username");
		initView();
		findBVenueFriendInfosByID();
	}

	/**
	 * The friend is identified by the "friendId" parameter. userId and venueid come from fields
	 * this class does not declare, and FKEY is derived from userId.
	 */
	private void findBVenueFriendInfosByID() {
		PostRequest request = (PostRequest) OkGo.post(Urls.findBVenueFriendInfosByID_path).tag(this)
				.params("userId", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId))
				.params("venueId", venueid)
				.params("friendId", username);
		request.execute(new DialogCallback<CommonResponse<FindBVenueFriendInfosByIDBean>>(this) {
			@Override
			public void onSuccess(CommonResponse<FindBVenueFriendInfosByIDBean> commonResponse,
								  Call call, Response response) {
				if (commonResponse.code.equals("0000")) {
					tv_nickname.setText(commonResponse.data.getNickname());
					// A sex value of "0" shows 女, and every other value shows 男.
					if (commonResponse.data.getSex().equals("0")) {
						tv_sex.setText("女");
					} else {
						tv_sex.setText("男");
					}
					// The last visit time is shown exactly as the server sends it, after a fixed
					// label.
					tv_lastTime.setText("最近来店里时间：" + commonResponse.data.getLastTime());
					Glide.with(mContext.getApplicationContext()).load(commonResponse.data.getPhotoUrl()).into(iv_avatar);
				} else {
					DialogUtil.showToast(mContext, commonResponse.msg);
				}
				// The contact update below runs after the code check rather than inside it, so it
				// happens whenever data is non-null, whatever the response code.
				UserDao userDao = new UserDao(VenueFriendInfoActivity.this);
				Map<String, EaseUser> mUsers = userDao.getContactList();
				FindBVenueFriendInfosByIDBean bean = commonResponse.data;
				if (bean == null) {
					return;
				}
				EaseUser user;
				// Contacts are keyed by the bean's ddhid. An existing entry is updated, so its
				// other fields survive; otherwise a new entry is made.
				if (mUsers.containsKey(bean.getDdhid())) {
					user = mUsers.get(bean.getDdhid());
				} else {
					user = new EaseUser(bean.getDdhid());
				}
				user.setPhotoUrl(bean.getPhotoUrl());
				user.setNick_name(bean.getNickname());
				user.setNick(bean.getNickname());
				user.setAvatar(bean.getPhotoUrl());
				// Friends are stored with type "2" and an empty hx_user_type; the member screen
				// stores its contacts with type "1".
				user.setHx_user_type("");
				user.setType("2");
				userDao.saveContact(user);
				// 存入内存
				HuanXinHelper.getInstance().updateDBContactList();
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				Log.e("onError：", "e：" + e);
			}
		});
	}

	private void initView() {
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_lastTime = (TextView) findViewById(R.id.tv_lastTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_remark:
				Intent intent = new Intent(mContext, RemarkInfoActivity.class);
				intent.putExtra("username", username);
				startActivityForResult(intent, 1001);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned Intent is read, whatever the requestCode or resultCode. Only a non-empty
		// "nickname" extra changes the displayed name.
		if (data == null) {
			return;
		}
		String nickname = data.getStringExtra("nickname");
		if (!TextUtils.isEmpty(nickname)) {
			tv_nickname.setText(nickname);
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

}
