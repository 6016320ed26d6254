/*
 * Places product orders for a venue and passes the raw response body to the inherited listener
 * when the JSON code is 0. getOrderPlace also sends the item ids of the order list held by
 * MyApplication, joined by obtainString, which clears that list once the ids are taken.
 * getOrderCard sends quantity and prices instead. Both show a loading dialog, dismiss it on
 * success or failure, and report a nonzero code's msg with a short Toast.
 */
package com.evdenex.manager.app;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.bean.Order;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoManager extends BaseManager {
	private BaseActivity mContext;
	/**
	 * Set in obtainString and used only there.
	 */
	private ArrayList<Order> orderList = null;

	public OrderInfoManager(Context mContext) {
		super(mContext);
		this.mContext = (BaseActivity) mContext;
	}

	public void getOrderPlace(String url, String userid, String venueid,
			int productid, String phone, float totalPrice, String date) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userid));
			params.put("userid", userid);
			params.put("venueid", venueid);
			// Numbers are sent as strings by concatenation, so productid 5 becomes "5" and
			// totalPrice 12.5f becomes "12.5".
			params.put("productid", productid + "");
			params.put("phone", phone);
			params.put("totalPrice", totalPrice + "");
			params.put("date", date);
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				// Taken only when the request is sent, so an offline try keeps the selection.
				params.put("venue_product_item_ids", obtainString());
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
									// The listener receives the whole response string rather than
									// a parsed bean, so callers must parse it themselves.
									if (obj.getInt("code") == 0) {
										if (mRequestSuccessListener != null) {
											mRequestSuccessListener
													.onSuccess(content);
										}
									} else {
										// A nonzero code is reported with a plain short Toast
										// rather than ToastShowUtil.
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
	 * Joins each order's venue_product_item_id with commas. Ids 3, 7 and 9 give "3,7,9", a single
	 * item gives "3", and an empty list gives the empty string. The size-1 branch yields the same
	 * result as the last-index branch.
	 */
	private String obtainString() {
		String item_ids = "";
		orderList = MyApplication.getInstance().getOrderList();
		for (int i = 0; i < orderList.size(); i++) {
			if (orderList.size() == 1) {
				item_ids = item_ids + orderList.get(i).getVenue_product_item_id();
			} else if(i == orderList.size()-1){
				item_ids = item_ids + orderList.get(i).getVenue_product_item_id();
			} else {
				item_ids = item_ids + orderList.get(i).getVenue_product_item_id() + ",";
			}
		}
		// The list is cleared only after its ids have been joined, and before the request is made.
		orderList.clear();
		return item_ids;
	}

	/**
	 * Orders totalnum units of productid, sending unit price, totalPrice and phone as strings; no
	 * item ids are read from the order list.
	 */
	public void getOrderCard(String url, String userid, String venueid,
			int productid, int totalnum, float price, float totalPrice,
			String phone) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userid));
			params.put("userid", userid);
			params.put("venueid", venueid);
			params.put("productid", productid + "");
			params.put("totalnum", totalnum + "");
			params.put("price", price + "");
			params.put("totalPrice", totalPrice + "");
			params.put("phone", phone);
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
									if (obj.getInt("code") == 0) {
										if (mRequestSuccessListener != null) {
											mRequestSuccessListener
													.onSuccess(content);
										}
									} else {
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

					@Deprecated
					public void onFailure(Throwable error) {
						super.onFailure(error);
						mContext.stopDialog();
						// Unlike getOrderPlace, a failure toasts the Throwable's text rather than
						// the network-error string.
						ToastShowUtil.showOneLineReapalToast(mContext,
								error.toString());
					}
				});
			}
		}
	}
}
