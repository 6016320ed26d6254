/*
 * Wraps one process-wide AsyncHttpClient behind static methods so that every manager sends its
 * requests through the same client, the same headers and the same cookie store. Callers pass a
 * full URL and a response handler. The methods return at once, and results arrive later through
 * the handler's callbacks. A token set with addHeader stays on the shared client and goes out with
 * each later request.
 */
package com.evdenex.manager.app;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.util.UrlDataUtil;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;

/**
 * 调用Java异步请求封装工具类
 * 
 */
public class RequestClient {
	public static String DOWON_LOAD_URL = "";
	public static final String BASE_URL = UrlDataUtil.serverPath_base;
	/**
	 * Created when the class loads, so the static get and post methods work even if getInstance is
	 * never called.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static PersistentCookieStore myCookieStore;
	private static CookieStore cookies;

	/**
	 * Returns the shared client. A cookie store is attached only on the branch where the client is
	 * null, and that branch reuses the saved store when one already exists.
	 */
	public static AsyncHttpClient getInstance(Context context) {
		if (client == null) {
			client = new AsyncHttpClient();
			if (cookies == null) {
				PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
				client.setCookieStore(myCookieStore);
				cookies = (CookieStore) client.getHttpContext().getAttribute(
						ClientContext.COOKIE_STORE);
			} else {
				client.setCookieStore(cookies);
			}
		}
		return client;
	}

	/**
	 * The header is kept on the shared client, so for jsessionid "abc" every later request carries
	 * "Cookie: token=abc;".
	 */
	public static void addHeader(String jsessionid) {
		client.addHeader("Cookie", "token=" + jsessionid + ";");
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		// params must not be null here, because toString is called on it to build the log line.
		Logger.e("URL", url + params.toString());
		client.get(url, params, responseHandler);
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}

	@SuppressWarnings("unused")
	private static String getAbsoluteUrl(String relativeUrl) {
		Logger.d("URL", BASE_URL + relativeUrl);
		return BASE_URL + relativeUrl;
	}

}
