/*
 * Shared base for request managers. It keeps the context and a RequestParams created by base() in
 * the constructor. It also stores a success listener set by callers and hands the network check to
 * Util.
 */
package com.evdenex.manager.ui.base;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.utils.Util;

public class BaseManager {
	public  OnSimpleRequestSuccess mRequestSuccessListener;
	public RequestParams params;
	AsyncHttpClient client;
	protected Context mContext;

	public BaseManager(Context context) {
		super();
		this.mContext = context;
		base();
	}

	public AsyncHttpClient base() {
		// Each call replaces params with a new empty RequestParams.
		params = new RequestParams();
		return client;
	}

	public void setRequestSuccessListener(OnSimpleRequestSuccess requestSuccessListener) {
		this.mRequestSuccessListener = requestSuccessListener;
	}

	public boolean isNetWorkAvaiable(Context context) {
		return Util.isNetAvaiable(context);
	}
	
}
