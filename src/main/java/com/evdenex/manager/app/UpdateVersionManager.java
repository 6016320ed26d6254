/*
 * Asks the server whether a build newer than the given version code exists and, if so, offers to
 * open its download address. The request carries versionCode and type "android" in the inherited
 * params. It is skipped, with a network error toast, when no network is available. A loading
 * dialog covers the request and is closed on both success and failure.
 */
package com.evdenex.manager.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.util.ToastShowUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台views manager
 */
public class UpdateVersionManager extends BaseManager {

	private BaseActivity mContext;

	public UpdateVersionManager(Context context) {
		super(context);
		mContext = (BaseActivity) context;
	}

	/**
	 * 获取最新版本号
	 */
	public void getNewVersion(String url, String versionCode) {
		// When params is null the method returns without sending a request or showing any message.
		if (params != null) {
			// 给参数值
			params.put("versionCode", versionCode);
			params.put("type", "android");

			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {

						mContext.showDialog(mContext
								.getString(R.string.dialog_loading));
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						mContext.stopDialog();
						Log.d("verifyCode", content);
						if (statusCode == 200) {
							try {
								if (!content.equals("")) {
									JSONObject obj = new JSONObject(content);

									// 有新版本
									if (obj.getInt("code") == 1111) {
										JSONObject jobject = obj.getJSONObject("data");
										// Declared final so that the button listener below can
										// still read it when the button is tapped later.
										final String address = jobject.getString("address");
										AlertDialog.Builder dialog=new AlertDialog.Builder(mContext);
										dialog.setTitle("版本更新提示");
										dialog.setMessage("亲，动a动商户有新版本哦，快去更新吧！");
										
										dialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent();
												// ACTION_VIEW with the address as its data lets the
												// system choose an app that can open the download
												// link.
												intent.setAction("android.intent.action.VIEW");
												Uri content_url = Uri.parse(address);
												intent.setData(content_url);
												mContext.startActivity(intent);
											}
										});
										dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Cancel only closes the prompt and changes no
												// state, so the same prompt appears again on the
												// next check that returns 1111.
												dialog.dismiss();
											}
										});
										dialog.create(); 
										dialog.show();
										
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					@Deprecated
					public void onFailure(Throwable error) {
						super.onFailure(error);
						mContext.stopDialog();
						ToastShowUtil.showOneLineReapalToast(mContext,
								mContext.getString(R.string.error_net_work));
					}
				});
			}


		}

	}
}
