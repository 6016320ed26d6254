/*
 * Fetches member-payment and verification-history data for a venue and hands the result to the
 * inherited mRequestSuccessListener. Every public method fills the shared params with FKEY
 * (derived from the user id), userid and venueid plus its own keys, then issues a GET. The GET's
 * handler shows a loading dialog and dismisses it in both onSuccess and onFailure. On HTTP 200
 * with a JSON code of 0, most methods parse the data field into a bean, while the confirm call
 * only toasts msg and signals completion. A nonzero code shows the server's msg as a toast, and
 * parse errors are only printed.
 */
package com.evdenex.manager.app;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.bean.HistoryOrderInfo;
import com.evdenex.manager.bean.MemberPay;
import com.evdenex.manager.bean.OrderInfo;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;
import com.evdenex.manager.util.UrlDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryRecordsManager extends BaseManager {
	
	/**
	 * Hides the inherited context field with a BaseActivity-typed one, so showDialog, stopDialog
	 * and userid can be reached without casts.
	 */
	private BaseActivity mContext;

	public HistoryRecordsManager(Context context) {
		super(context);
		// Throws ClassCastException if the context is not a BaseActivity, so this manager can only
		// be built from an activity of that type.
		this.mContext=(BaseActivity)context;
	}

	/**
	 * The URL is supplied by the caller, and on success the listener receives a MemberPay parsed
	 * from the response's data field. Unlike the methods below, the user id comes from the
	 * argument rather than from the activity.
	 */
	public void getMemberPayRecords(String url,String userId, String venueId) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userId));
			params.put("userid",userId);
			params.put("venueid",venueId);
			// Offline, only a toast appears: no request is sent and the listener is not called.
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(url, params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onStart() {
								// Shown when the request starts; both onSuccess and onFailure
								// below dismiss it.
								mContext.showDialog(mContext.getString(R.string.dialog_loading));
								super.onStart();
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								// Dismissed before any parsing, so the dialog closes even if the
								// body is not JSON or the code is nonzero.
								mContext.stopDialog();
								Log.d("verifyCode", content);
								if (statusCode == 200) {
									try {
										// An empty body is ignored silently, with no toast and no
										// callback.
										if(!content.equals("")){
											JSONObject obj = new JSONObject(content);
											// A code of 0 means success; any other value carries a
											// msg that is shown instead. getInt throws
											// JSONException when code is missing, which lands in
											// the catch below.
											if (obj.getInt("code") == 0) {
												// fastjson maps the data string into a MemberPay by
												// property name.
												MemberPay mMemperPay=JSON.parseObject(obj.getString("data"),MemberPay.class);
												if(mRequestSuccessListener!=null){
													mRequestSuccessListener.onSuccess(mMemperPay);
												}
											} else {
												ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
											}
										}
									} catch (JSONException e) {
										// Malformed JSON only reaches the log, so the user sees no
										// message and the listener is not called.
										e.printStackTrace();
									}
								}
							}

							// Overload taking only the Throwable; it dismisses the dialog and
							// shows the generic network-error string rather than the error text.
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
	
	/**
	 * Loads one order's payment detail, with userid and its FKEY taken from the activity.
	 * orderType is sent as its decimal string, so 2 becomes "2". Success delivers an OrderInfo.
	 */
	public void getMemberPayDetail(String venueId,String orderid,int orderType) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(mContext.userid));
			params.put("userid",mContext.userid);
			params.put("venueid",venueId);
			params.put("orderid",orderid);
			params.put("orderType", String.valueOf(orderType));
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(UrlDataUtil.verify_member_pay_detail, params,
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
								Log.d("memberpayDetail", content);
								if (statusCode == 200) {
									try {
										if(!content.equals("")){
											JSONObject obj = new JSONObject(content);
											if (obj.getInt("code") == 0) {
												OrderInfo mOrderInfo=JSON.parseObject(obj.getString("data"),OrderInfo.class);
												if(mRequestSuccessListener!=null){
													mRequestSuccessListener.onSuccess(mOrderInfo);
												}
											} else {
												ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
											}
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
	
	/**
	 * Confirms a member payment for orderid. No data is parsed, so success calls the listener's
	 * no-argument onSuccess.
	 */
	public void getMemberPayConfirm(String venueId,String orderid) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(mContext.userid));
			params.put("userid",mContext.userid);
			params.put("venueid",venueId);
			params.put("orderid",orderid);
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(UrlDataUtil.verify_member_pay_confirm, params,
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
								Log.d("verifyHistory", content);
								if (statusCode == 200) {
									try {
										if(!content.equals("")){
											JSONObject obj = new JSONObject(content);
											if (obj.getInt("code") == 0) {
												// On success the server's msg is also toasted,
												// before the listener runs.
												ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
												if(mRequestSuccessListener!=null){
													mRequestSuccessListener.onSuccess();
												}
											} else {
												ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
											}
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
	
	/**
	 * Loads the venue's verification history into a HistoryOrderInfo.
	 */
	public void getVerifyHistory(String venueId) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(mContext.userid));
			params.put("userid",mContext.userid);
			params.put("venueid",venueId);
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(UrlDataUtil.verify_history_record, params,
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
								Log.d("memberpayDetail", content);
								if (statusCode == 200) {
									try {
										if(!content.equals("")){
											JSONObject obj = new JSONObject(content);
											if (obj.getInt("code") == 0) {
												HistoryOrderInfo info=JSON.parseObject(obj.getString("data"),HistoryOrderInfo.class);
												if(mRequestSuccessListener!=null){
													mRequestSuccessListener.onSuccess(info);
												}
											} else {
												ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
											}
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
								// Here the failure toast shows the Throwable's toString text
								// instead of the generic network-error string.
								ToastShowUtil.showOneLineReapalToast(mContext,error.toString());
							}
						});
			}
		}
	}
	
	/**
	 * Loads the detail of one history item, keyed by orderItemId and orderType, into an OrderInfo.
	 */
	public void getVerifyHistoryDetail(String venueId,String orderItemId,int orderType) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(mContext.userid));
			params.put("userid",mContext.userid);
			params.put("venueid",venueId);
			params.put("orderItemId",orderItemId);
			params.put("orderType", String.valueOf(orderType));
			// The request is issued without the isNetWorkAvaiable check the other methods make, so
			// no offline toast is shown first.
			RequestClient.get(UrlDataUtil.verify_history_record_detail, params,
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
							Log.d("memberpayDetail", content);
							if (statusCode == 200) {
								try {
									if(!content.equals("")){
										JSONObject obj = new JSONObject(content);
										if (obj.getInt("code") == 0) {
											OrderInfo mOrderInfo=JSON.parseObject(obj.getString("data"),OrderInfo.class);
											if(mRequestSuccessListener!=null){
												mRequestSuccessListener.onSuccess(mOrderInfo);
											}
										} else {
											ToastShowUtil.showOneLineReapalToast(mContext, obj.getString("msg"));
										}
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
							// As in getVerifyHistory, the failure toast shows the error text.
							ToastShowUtil.showOneLineReapalToast(mContext,error.toString());
						}
					});
		}
	}
}
