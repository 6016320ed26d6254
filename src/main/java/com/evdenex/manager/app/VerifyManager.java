/*
 * Checks a customer's verification code against the server in two steps, for the current user and
 * venue. verifyFirst sends the code, keeps the returned order in mOrderInfo and opens
 * VerifyOrderDetailActivity for a result with that order. verifySecond then confirms the chosen
 * order items and passes the returned product list and reply code to the inherited success
 * listener. Both requests put the user's FKEY and ids into the inherited params and are skipped,
 * with a network error toast, when no network is available. Each shows a loading dialog that its
 * callbacks close.
 */
package com.evdenex.manager.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.bean.LoginData;
import com.evdenex.manager.bean.LoginProductInfos;
import com.evdenex.manager.bean.OrderInfo;
import com.evdenex.manager.ui.VerifyOrderDetailActivity;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台views manager
 * 
 */
public class VerifyManager extends BaseManager {

	private BaseActivity mContext;

	public VerifyManager(Context context) {
		super(context);
		// The context must be a BaseActivity, because the handlers use its loading dialog and
		// start activities from it.
		mContext = (BaseActivity) context;
	}

	// 第一次验证
	public void verifyFirst(String url, String userId, String venueId,
			String code) {
		if (params != null) {
			// 给参数值
			params.put("FKEY", FKEYUtil.obtainFKEY(userId));
			params.put("userid", userId);
			params.put("checkCode", code);
			params.put("venueid", venueId);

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
						// Closing the dialog first means it is gone on every path below, including
						// non-200 replies, empty bodies and parse errors.
						mContext.stopDialog();
						Log.d("verifyCode", content);
						if (statusCode == 200) {
							try {
								if (!content.equals("")) {
									JSONObject obj = new JSONObject(content);

									// 获取数据成功
									if (obj.getInt("code") == 0) {

										// fastjson maps the data field onto OrderInfo, and the
										// result replaces any order kept from an earlier
										// verification.
										mOrderInfo = JSON
												.parseObject(
														obj.getString("data"),
														OrderInfo.class);
										ToastShowUtil.showOneLineReapalToast(
												mContext,
												obj.getString("msg"));
										Intent intent = new Intent(mContext,
												VerifyOrderDetailActivity.class);
										// OrderInfo is stored in the intent as an extra, so it
										// must be Serializable or Parcelable for this putExtra
										// call to compile.
										intent.putExtra("orderInfo", mOrderInfo);
										// Request code 100 is what the activity receives back in
										// onActivityResult when the detail screen finishes.
										mContext.startActivityForResult(intent, 100);
									} else { // 获取数据失败
										ToastShowUtil.showOneLineReapalToast(
												mContext,
												obj.getString("msg"));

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

	/**
	 * Holds the order from the latest successful first verification; only the success callback of
	 * verifyFirst writes it.
	 */
	private OrderInfo mOrderInfo;

	// 第二次验证
	public void verifySecond(String url, String userId, String venueId,
			String orderItemIds, String orderId, int orderType) {
		if (params != null) {
			// 给参数值
			params.put("FKEY", FKEYUtil.obtainFKEY(userId));
			params.put("userid", userId);
			params.put("venueid", venueId);
			params.put("orderItemIds", orderItemIds);
			params.put("orderid", orderId);
			// orderType is sent as text, so a value of 2 becomes "2".
			params.put("orderType", String.valueOf(orderType));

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
						Log.d("verifyCodeSecond", content);
						if (statusCode == 200) {
							try {
								if (!content.equals("")) {
									JSONObject obj = new JSONObject(content);

									// 获取数据成功
									if (obj.getInt("code") == 0
											|| obj.getInt("code") == 0
											|| obj.getInt("code") == 7) {
										LoginData loginData = JSON.parseObject(
												obj.getString("data"),
												LoginData.class);
										// The product infos are copied into a new LinkedList,
										// which the listener receives together with the reply
										// code.
										LinkedList<LoginProductInfos> mLinkList = new LinkedList<LoginProductInfos>();
										mLinkList.addAll(loginData
												.getProductInfos());
										ToastShowUtil.showOneLineReapalToast(
												mContext,
												obj.getString("msg"));
										if (mRequestSuccessListener != null) {
											mRequestSuccessListener.onSuccess(
													mLinkList,
													obj.getInt("code"));
										}
									} else { // 获取数据失败
										ToastShowUtil.showOneLineReapalToast(
												mContext,
												obj.getString("msg"));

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
