package com.evdenex.manager.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Converts the reply with Gson into the callback's type argument, e.g.
 * CommonResponse&lt;PassLoginBean&gt;, and shows a progress dialog while the request runs when it
 * is given an activity.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {
	private ProgressDialog dialog;

	public DialogCallback() {
	}

	public DialogCallback(Activity activity) {
		dialog = new ProgressDialog(activity);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请求网络中...");
	}

	@Override
	public void onBefore(BaseRequest request) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public T convertSuccess(Response response) throws Exception {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return new Gson().fromJson(response.body().charStream(), type);
	}

	@Override
	public void onAfter(T t, Exception e) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
