/*
 * Shows a venue member's nickname, avatar, phone number and product list for the username in the
 * launching Intent. The user can dial the member or open RemarkInfoActivity. onCreate binds the
 * views before sending the request so its callback can fill them. The callback stores nickname and
 * mobile for showAlertDialog, gives the product list to the grid, and merges the member into the
 * local contact table before HuanXinHelper reloads contacts from the database.
 */
package com.evdenex.manager.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.HuanXinHelper;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.VenueMemberInfoAdapter;
import com.evdenex.manager.callback.DialogCallback;
import com.evdenex.manager.db.UserDao;
import com.evdenex.manager.model.CommonResponse;
import com.evdenex.manager.model.FindBVenueMemberInfosByIDBean;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Urls;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会员信息
 */
public class VenueMemberInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_nickname;
	private ImageView iv_avatar;
	protected ImageView iv_telephone;
	private Button btn_remark;
	private GridView gv_service;

	private String username;
	/**
	 * These are null until a "0000" response sets them; the dialog shows whatever they hold at the
	 * moment of the tap.
	 */
	private String nickname;
	private String mobile;
	/**
	 * Rebuilt from the returned product list on every successful response; if a call fails, the
	 * grid keeps whatever adapter it already had.
	 */
	private VenueMemberInfoAdapter venueMemberInfoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_member_info);
		username = getIntent().getStringExtra("username");
		initView();
		findBVenueFriendInfosByID();
	}

	/**
	 * Posts to Urls.findBVenueMemberInfosByID_path with the member sent as friendId, plus userId,
	 * venueid and an FKEY derived from userId.
	 */
	private void findBVenueFriendInfosByID() {
		PostRequest post = (PostRequest) OkGo.post(Urls.findBVenueMemberInfosByID_path).tag(this)
				.params("userId", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId))
				.params("venueId", venueid)
				.params("friendId", username);
		post.execute(new DialogCallback<CommonResponse<FindBVenueMemberInfosByIDBean>>(this) {
			@Override
			public void onSuccess(CommonResponse<FindBVenueMemberInfosByIDBean> commonResponse,
								  Call call, Response response) {
				// The contact is saved only inside this success branch, so a response with any
				// other code leaves the local contact table unchanged.
				if (commonResponse.code.equals("0000")) {
					nickname = commonResponse.data.getNickname();
					tv_nickname.setText(nickname);
					mobile = commonResponse.data.getMobile();
					Glide.with(mContext.getApplicationContext()).
							load(commonResponse.data.getPhotoUrl()).
							into(iv_avatar);
					// The grid gets its contents from the product list of the response, using
					// mContext for the adapter.
					venueMemberInfoAdapter = new VenueMemberInfoAdapter(commonResponse.data.getProductList(), mContext);
					gv_service.setAdapter(venueMemberInfoAdapter);
					UserDao userDao = new UserDao(VenueMemberInfoActivity.this);
					Map<String, EaseUser> mUsers = userDao.getContactList();
					FindBVenueMemberInfosByIDBean bean = commonResponse.data;
					EaseUser user;
					// Keyed by ddhid: an existing contact is updated in place and keeps the fields
					// not set here; otherwise a new contact is created.
					if (mUsers.containsKey(bean.getDdhid())) {
						user = mUsers.get(bean.getDdhid());
					} else {
						user = new EaseUser(bean.getDdhid());
					}
					user.setPhotoUrl(bean.getPhotoUrl());
					user.setNick_name(bean.getNickname());
					user.setNick(bean.getNickname());
					user.setAvatar(bean.getPhotoUrl());
					user.setHx_user_type("");
					user.setMobile(bean.getMobile());
					// Members are saved with type "1" and their mobile number. Friends saved by
					// VenueFriendInfoActivity get type "2" and no mobile number.
					user.setType("1");
					userDao.saveContact(user);
					// 存入内存
					HuanXinHelper.getInstance().updateDBContactList();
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

	private void initView() {
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		iv_telephone = (ImageView) findViewById(R.id.iv_telephone);
		iv_telephone.setOnClickListener(this);
		gv_service = (GridView) findViewById(R.id.gv_service);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_telephone:
				showAlertDialog();
				break;
			// Opens RemarkInfoActivity for the same username, using request code 1001.
			case R.id.btn_remark:
				Intent intent = new Intent(mContext, RemarkInfoActivity.class);
				intent.putExtra("username", username);
				startActivityForResult(intent, 1001);
				break;
			default:
				break;
		}
	}

	private void showAlertDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(nickname);
		dialog.setMessage(mobile);
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// When there is no mobile number, the confirm button does nothing beyond closing
				// the dialog. Otherwise ACTION_DIAL opens the dialer with the number filled in,
				// without calling.
				if (!TextUtils.isEmpty(mobile)) {
					Intent intentCall = new Intent();
					intentCall.setAction(Intent.ACTION_DIAL);
					intentCall.setData(Uri.parse("tel:" + mobile));
					startActivity(intentCall);
				}
			}
		});
		dialog.create();
		dialog.show();

	}
}
