/*
 * Entry screen where staff type an order's verification code to look the order up. submit trims
 * the input and, if it is not empty, verifyOrder sends it with the user id, venue id and FKEY to
 * the first verification endpoint. A reply with code 0 or 7 is parsed into OrderInfo and opened in
 * OrderVerifyDetailActivity; other replies only show the server message. The logo and title close
 * the screen, and the history button opens the order list.
 */
package com.evdenex.manager.ui.shoudan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.BaseActivity;
import com.evdenex.manager.ui.shoudan.bean.OrderInfo;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.evdenex.manager.view.MagicEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouDanActivity extends BaseActivity implements View.OnClickListener {

	private ImageView logo;
	private TextView btn_order_list;
	private MagicEditText edit_code;
	private Button btn_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_dan);
		initView();
	}

	private void initView() {
		logo = (ImageView) findViewById(R.id.logo);
		btn_order_list = (TextView) findViewById(R.id.btn_order_list);
		edit_code = (MagicEditText) findViewById(R.id.edit_code);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		findViewById(R.id.logo).setOnClickListener(this);
		findViewById(R.id.nav_title).setOnClickListener(this);
		findViewById(R.id.btn_order_list).setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			submit();
			break;
		case R.id.nav_title:
		case R.id.logo:
			finish();
			break;
		case R.id.btn_order_list:
			Intent intent = new Intent(this, OrderHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 订单核对
	 */
	private void verifyOrder(String code) {
		OkGo.get(URLDataConstant.VENUE_VERIFY_FIRST).tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT).params("userid", userId)
				.params("FKEY", FKEYUtil.obtainFKEY(userId)).params("venueid", venueid).params("checkCode", code)
				.execute(new StringCallback() {

					@Override
					public void onSuccess(String content, Call call, Response response) {
						Log.d("verifyOrdeer", content);
						try {
							JSONObject obj = new JSONObject(content);
							// Both 0 and 7 open the detail screen, so 7 is treated as a usable
							// answer. A missing code, msg or data field raises JSONException,
							// which is only logged, so nothing opens.
							if (obj.getInt("code") == 0 || obj.getInt("code") == 7) {
								Toast.makeText(ShouDanActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
								OrderInfo info = new Gson().fromJson(obj.getString("data"), OrderInfo.class);
								Intent intent = new Intent(mContext, OrderVerifyDetailActivity.class);
								intent.putExtra("orderInfo", info);
								startActivityForResult(intent, 100);
							} else {
								Toast.makeText(ShouDanActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the try block, so the response is logged whether or not
						// parsing succeeded.
						Logger.d("verify", response.toString());
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Toast.makeText(ShouDanActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void submit() {
		String code = edit_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			// Empty or whitespace-only input shows a toast and sends no request.
			Toast.makeText(this, "短信验证码", Toast.LENGTH_SHORT).show();
		} else {
			verifyOrder(code);
		}
	}
}
