package com.evdenex.manager.app;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.base.BaseManager;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.util.ToastShowUtil;

public class LoginManager extends BaseManager{

	public LoginManager(Context mContext) {
		super(mContext);
	}
	
	/**
	 * The credentials are sent with an FKEY derived from userid. The caller's handler does all
	 * response handling, including any loading dialog. When offline, only a toast is shown. The
	 * credentials go in a POST body, not in the URL.
	 */
	public void loginIn(String url,String userid, String password,AsyncHttpResponseHandler asyncHttpResponseHandler) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userid));
			params.put("userid",userid);
			params.put("password",password);
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.post(url, params,asyncHttpResponseHandler);
			}
		}
	}
	/**
	 * This works like loginIn but sends no password.
	 */
	public void loginOut(String url,String userid,AsyncHttpResponseHandler asyncHttpResponseHandler) {
		if (params != null) {
			params.put("FKEY", FKEYUtil.obtainFKEY(userid));
			params.put("userid",userid);
			if (!isNetWorkAvaiable(mContext)) {
				ToastShowUtil.showOneLineReapalToast(mContext,
						mContext.getString(R.string.error_net_work));
			} else {
				RequestClient.get(url, params,asyncHttpResponseHandler);
			}
		}
	}

}
