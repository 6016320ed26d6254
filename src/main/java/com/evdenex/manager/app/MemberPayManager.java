/*
 * Looks up account records matching a check code at a venue and delivers them to the listener as a
 * list. The caller must register that listener through setOnRequestSuccessListener, because this
 * class keeps its own listener field instead of the inherited one. Dialog, code and msg handling
 * follow the same pattern as the other managers.
 */
package com.evdenex.manager.app;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.bean.AccountInfo;
import com.evdenex.manager.ui.HomeActivity;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberPayManager extends BaseManager {
	
	/**
	 * Hides the inherited listener of the same name, so a listener set on the base field is never
	 * called from this class.
	 */
	public OnRequestSuccess mRequestSuccessListener;
	private BaseActivity mContext;
	
	public MemberPayManager(Context mContext) {
		super(mContext);
		// The context must be a HomeActivity, not just any BaseActivity, or the cast throws
		// ClassCastException.
		this.mContext=(HomeActivity)mContext;
	}
	
	public void setOnRequestSuccessListener(
			OnRequestSuccess mRequestSuccessListener) {
		this.mRequestSuccessListener = mRequestSuccessListener;
	}

	public void memberPayHistory(String url,String userId, String venueId,String validatecode) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userId));
			params.put("userid",userId);
			params.put("checkCode",validatecode);
			params.put("venueid",venueId);
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(url, params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onStart() {
								mContext.showDialog(mContext.getString(R.string.dialog_loading));
								super.onStart();
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								mContext.stopDialog();
								Log.d("verifyCode", content);
								if (statusCode == 200) {
									try {
										// There is no empty-body check here: an empty string makes
										// the JSONObject constructor throw, and the catch only
										// prints it.
										JSONObject obj = new JSONObject(content);
											if (obj.getInt("code") == 0) {
												// data is parsed as a JSON array into a list of
												// AccountInfo.
												List<AccountInfo> mMemberInfos=JSON.parseArray(obj.getString("data"), AccountInfo.class);
												if(mRequestSuccessListener!=null){
													mRequestSuccessListener.onSuccess(mMemberInfos);
												}
											} else {
												ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
											}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
							@Deprecated
							public void onFailure(Throwable error) {
								super.onFailure(error);
								mContext.stopDialog();
								ToastShowUtil.showOneLineReapalToast(mContext,mContext.getString(R.string.error_net_work));
							}
						});
			}
		}
	}

}
