/*
 * Shows one contact's nickname, avatar and phone number for the username passed in the launching
 * Intent, and offers to dial that number. onCreate binds the views before calling
 * getSimleInfoByIds, so the response handler can fill them. The handler also stores nickname and
 * mobile in fields that showAlertDialog reads later, when the telephone icon is tapped. Each
 * returned record is merged into the local contact table through UserDao, and HuanXinHelper then
 * reloads its contact list from the database.
 */
package com.evdenex.manager.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.evdenex.manager.model.GetSimleInfoByIdsBean;
import com.evdenex.manager.utils.DialogUtil;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.Urls;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VenueDADInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_nickname;
	private ImageView iv_avatar;
	protected ImageView iv_telephone;

	/**
	 * Taken from the "username" Intent extra and sent as the "ids" parameter of the lookup.
	 */
	private String username;
	/**
	 * These stay null until a successful response arrives. Tapping the telephone icon before then
	 * shows a dialog with no title or message, and its confirm button dials nothing.
	 */
	private String nickname;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dad_info);
		username = getIntent().getStringExtra("username");
		initView();
		getSimleInfoByIds(username);
	}

	/**
	 * Posts the id list along with the userId and venueid fields, which this class does not
	 * declare, and an FKEY computed from userId. The request is tagged with this activity.
	 */
	public void getSimleInfoByIds(String username) {
		PostRequest request = (PostRequest) OkGo.post(Urls.getSimleInfoByIds_path).tag(this)
				.params("ddhid", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId))
				.params("ids", username)
				.params("venueId", venueid);
		request.execute(new DialogCallback<CommonResponse<List<GetSimleInfoByIdsBean>>>() {
			@Override
			public void onSuccess(CommonResponse<List<GetSimleInfoByIdsBean>> commonResponse,
								  Call call, Response response) {
				// Only the code "0000" counts as success; any other code shows the server's msg as
				// a toast.
				if (commonResponse.code.equals("0000")) {
					List<GetSimleInfoByIdsBean> getSimleInfoByIdsList = commonResponse.data;
					// If several records come back, each one overwrites nickname, mobile, the name
					// text and the avatar, so the last record is what the screen and the dialog
					// show.
					for (int i = 0; i < getSimleInfoByIdsList.size(); i++) {
						GetSimleInfoByIdsBean bean = commonResponse.data.get(i);
						nickname = bean.getNick_name();
						tv_nickname.setText(nickname);
						mobile = bean.getMobile();
						Glide.with(mContext.getApplicationContext()).load(bean.getPhotoUrl()).into(iv_avatar);
						UserDao userDao = new UserDao(VenueDADInfoActivity.this);
						Map<String, EaseUser> mUsers = userDao.getContactList();
						EaseUser user;
						// An existing contact keyed by the record's id is updated in place, so
						// fields not set below keep their values; otherwise a new contact is
						// created with that id.
						if (mUsers.containsKey(bean.getId())) {
							user = mUsers.get(bean.getId());
						} else {
							user = new EaseUser(bean.getId());
						}
						user.setPhotoUrl(bean.getPhotoUrl());
						user.setNick_name(bean.getNick_name());
						user.setNick(bean.getNick_name());
						user.setAvatar(bean.getPhotoUrl());
						user.setHx_user_type(bean.getHx_user_type());
						user.setMobile(bean.getMobile());
						user.setType(bean.getType());
						userDao.saveContact(user);
						// 存入内存
						HuanXinHelper.getInstance().updateDBContactList();
					}
				} else {
					DialogUtil.showToast(mContext, commonResponse.msg);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				Logger.e("onError", "e：" + e);
			}
		});
	}

	private void initView() {
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		iv_telephone = (ImageView) findViewById(R.id.iv_telephone);
		iv_telephone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_telephone:
				showAlertDialog();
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
				// When mobile is empty or null, the confirm button only closes the dialog.
				// Otherwise ACTION_DIAL opens the dialer with the number filled in, without
				// placing the call.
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
