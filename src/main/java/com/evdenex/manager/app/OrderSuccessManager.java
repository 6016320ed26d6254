/*
 * Requests order-success data for a user and venue and gives the raw response string to the
 * inherited listener when the JSON code is 0. The request goes out without a connectivity check. A
 * loading dialog is shown on start and dismissed on success or failure. A nonzero code shows msg
 * in a short Toast, and a failure shows the generic network-error toast.
 */
package com.evdenex.manager.app;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSuccessManager extends BaseManager {
	private BaseActivity mContext;

	public OrderSuccessManager(Context mContext) {
		super(mContext);
		// The context must be a BaseActivity, or the cast throws ClassCastException.
		this.mContext = (BaseActivity) mContext;
	}

	public void getOrderSuccess(String url, String userid, String venueid) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userid));
			params.put("userid", userid);
			params.put("venueid", venueid);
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
							// An empty body produces neither a callback nor a message.
							if (!content.equals("")) {
								JSONObject obj = new JSONObject(content);
								if (obj.getInt("code") == 0) {
									if (mRequestSuccessListener != null) {
										// content is passed unparsed, so the listener must decode
										// it.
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
					ToastShowUtil.showOneLineReapalToast(mContext,
							mContext.getString(R.string.error_net_work));
				}
			});
		}
	}
}
