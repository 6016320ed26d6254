/*
 * Builds venue queries for the signed-in user and sends them through RequestClient when a network
 * is available; otherwise it shows a one-line network error toast. Both calls fill the inherited
 * params object with the user's FKEY, ids and product id. When params is null nothing happens at
 * all, not even the toast. getVenuePlace leaves response handling to the caller. getVenueCard
 * handles the response itself: it shows a loading dialog, parses a successful reply into CardData
 * and hands it to the inherited success listener.
 */
package com.evdenex.manager.app;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.bean.CardData;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台views manager
 */
public class ServiceListManager extends BaseManager {

	private BaseActivity mContext;

	public ServiceListManager(Context context) {
		super(context);
		// The cast means the context passed in must be a BaseActivity, whose showDialog and
		// stopDialog the handlers below use.
		mContext = (BaseActivity) context;
	}

	public void getVenuePlace(String url, String userId, String venueId,
			int productid, String date,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		if (params != null) {
			// 给参数值
			params.put("FKEY", FKEYUtil.obtainFKEY(userId));
			params.put("userid", userId);
			params.put("venueid", venueId);
			// The int is sent as text, so a productid of 5 becomes "5".
			params.put("productid", productid + "");
			params.put("date", date);

			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(url, params, asyncHttpResponseHandler);
			}

		}

	}
	
	

	public void getVenueCard(String url, String userId, String venueId,
			int productid) {
		if (params != null) {
			// 给参数值
			params.put("FKEY", FKEYUtil.obtainFKEY(userId));
			params.put("userid", userId);
			params.put("venueid", venueId);
			params.put("productid", productid + "");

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
						// The dialog is stopped before any checks, so it closes even when the
						// reply is not 200, is empty or fails to parse.
						mContext.stopDialog();
						Log.d("verifyCode", content);
						if (statusCode == 200) {
							try {
								if (!content.equals("")) {
									JSONObject obj = new JSONObject(content);

									// 获取数据成功
									if (obj.getInt("code") == 0) {
										String data = obj.getString("data");
										CardData  cardData = JSON.parseObject(
												data,
												CardData.class);

										if (mRequestSuccessListener != null) {
											mRequestSuccessListener
											.onSuccess(cardData);
										}

									} else { // 获取数据失败
										Toast.makeText(mContext,
												obj.getString("msg"),
												Toast.LENGTH_SHORT).show();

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
