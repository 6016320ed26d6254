/*
 * Home screen shown after login. loadViewLayout takes the LoginData passed under "loginData", and
 * initView and initData both read it, so that extra must be set first. The product list lives in
 * one LinkedList shared with the adapter. Every refresh clears and refills it in place, then calls
 * notifyDataSetChanged. Buttons trigger ticket verification, open the verification or payment
 * history screens, or log out. onResume rebuilds the list from MyApplication's cached data when
 * the static isSuccess flag is set.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.adapter.ServiceListAdapter;
import com.evdenex.manager.app.LoginManager;
import com.evdenex.manager.app.UpdateVersionManager;
import com.evdenex.manager.app.VerifyManager;
import com.evdenex.manager.bean.LoginData;
import com.evdenex.manager.bean.LoginProductInfos;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.SystemParams;
import com.evdenex.manager.util.ToastShowUtil;
import com.evdenex.manager.util.UrlDataUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEditCode;
	private ScrollView mScrollView;
	private LoginData mLoginData;
	private ListView mListView;
	/**
	 * Created once and handed to the adapter in initData. onActivityResult and onResume only clear
	 * and refill it, so the adapter always sees the current contents.
	 */
	private LinkedList<LoginProductInfos> mServiceList = new LinkedList<LoginProductInfos>();
	private ServiceListAdapter mAdapter;
	/**
	 * Hold the type and id of the last row tapped; they are overwritten on every tap.
	 */
	private int productType;
	private int productid;

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.activity_home);
		// 接受从登录成功后传过来的product info data
		mLoginData = (LoginData) getIntent().getSerializableExtra("loginData");
	}

	@Override
	protected void initView() {
		// Without the "loginData" extra, mLoginData is null and this line throws
		// NullPointerException.
		setTitle(mLoginData.getVenuename());
		mEditCode = (EditText) findViewById(R.id.et_code);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		findViewById(R.id.btn_vertify).setOnClickListener(this);
		findViewById(R.id.btn_vertify_history).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.btn_member_pay_history).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_service);
		// Scrolls the ScrollView to the top after the first layout pass, then removes the
		// listener. If it stayed registered, every later layout pass would jump the view back to
		// the top.
		mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						mScrollView.smoothScrollTo(0, 0);
						mScrollView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	protected void initData() {
		// Unlike onResume, this does no null check, so the login data must carry a product list.
		mServiceList.addAll(mLoginData.getProductInfos());
		mAdapter = new ServiceListAdapter(HomeActivity.this, mServiceList,
				R.layout.activity_service_list_item);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row id is used as an index into the list on screen. Product types other
				// than 1 and 2 do nothing on a tap.
				productType = mServiceList.get((int) id)
						.getProductType();
				productid = mServiceList.get((int) id)
						.getProductid();
				// 1: place booking, 2: card
				if (productType == 1) {
					Intent intent = new Intent(HomeActivity.this,
							PlaceSelectActivity.class);
					// Place booking receives the venue id and the product id; the card screen
					// below receives only the product id.
					intent.putExtra("venueid", venueid);
					intent.putExtra("productid", productid);
					startActivity(intent);
				} else if (productType == 2) {
					Intent intent = new Intent(HomeActivity.this,
							OrderCardActivity.class);
					intent.putExtra("productid", productid);
					startActivity(intent);
				}

			}
		});

		// Runs after the list is set up. It sends SystemParams.VERSION to the find-new-version
		// endpoint, and UpdateVersionManager handles the result.
		isUpdateVersion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vertify:
			// The text is not trimmed, so input made only of spaces passes the empty check in
			// veryCode and is sent as a code.
			String code = mEditCode.getText().toString();
			veryCode(code);

			break;
		case R.id.btn_vertify_history:
			Intent intentVerify = new Intent(HomeActivity.this,
					VerifyHistoryActivity.class);
			// Keyed "venueId" with a capital I, unlike the "venueid" key sent to place booking;
			// each key must match what the receiving screen reads.
			intentVerify.putExtra("venueId", mLoginData.getVenueid());
			startActivity(intentVerify);
			break;
		case R.id.btn_member_pay_history:
			Intent intent = new Intent(HomeActivity.this,
					MemberPayRecordsActivity.class);
			// Passes the whole LoginData under "loginData", the key MemberPayRecordsActivity reads
			// in its loadViewLayout.
			intent.putExtra("loginData", mLoginData);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			LoginOut();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * <p>
	 * Title: veryCode
	 * </p>
	 * <p>
	 * Description: 验票
	 * </p>
	 * 
	 * @param code
	 */
	private void veryCode(String code) {
		// Only an exactly empty string is rejected with a toast. Any other input goes to the
		// verify-first request with the user id and the venue id, and VerifyManager handles the
		// reply.
		if (code.equals("")) {
			ToastShowUtil.showOneLineReapalToast(HomeActivity.this,
					getString(R.string.error_empty_code));
		} else {
			VerifyManager manager = new VerifyManager(HomeActivity.this);
			manager.verifyFirst(UrlDataUtil.verify_first, userid,
					mLoginData.getVenueid(), code);
		}
	}

	/**
	 * Overloads Activity.setIntent(Intent) by parameter type. It starts the given activity with no
	 * extras.
	 */
	private void setIntent(Class<?> class1) {
		Intent intent = new Intent(HomeActivity.this, class1);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 100 is handled, and its data must carry a
		// "serviceList" extra. The list is then replaced in place, as in onResume.
		if (resultCode == RESULT_OK && requestCode == 100) {
			@SuppressWarnings("unchecked")
			List<LoginProductInfos> serviceList = (List<LoginProductInfos>) data
					.getSerializableExtra("serviceList");
			mServiceList.clear();
			mServiceList.addAll(serviceList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows a loading dialog when the request starts and dismisses it on success or failure. A
	 * reply with code "0000" opens the login screen, shows a toast and finishes this screen. Any
	 * other code shows the server's "msg". A malformed reply or a network failure leaves the user
	 * on this screen.
	 */
	private void LoginOut() {
		LoginManager loginMan = new LoginManager(HomeActivity.this);
		loginMan.loginOut(UrlDataUtil.LoginOut_path, userid,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showDialog(getString(R.string.dialog_loading));
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						stopDialog();
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("code").equals("0000")) {
								// The login screen is started before finish(), so there is never a
								// moment with no screen on the back stack.
								setIntent(LoginActivity.class);
								showOneLineToast("退出成功");
								HomeActivity.this.finish();
							} else {
								showOneLineToast(obj.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						stopDialog();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the code field each time the screen returns, so a verified code is not left in
		// the field.
		mEditCode.setText("");
		// The flag is reset only after parsing succeeds. If the cached data throws JSONException,
		// the flag stays true and the rebuild is tried again on the next resume. A null product
		// list leaves the list empty but still refreshes the adapter.
		if (MyApplication.isSuccess) {
			String data = MyApplication.getInstance().getServiceListData();
			try {
				JSONObject response = new JSONObject(data);
				LoginData loginData = JSON.parseObject(
						response.getString("data"), LoginData.class);
				mServiceList.clear();
				if (loginData.getProductInfos() != null) {
					mServiceList.addAll(loginData.getProductInfos());
				}
				mAdapter.notifyDataSetChanged();
				MyApplication.isSuccess = false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void isUpdateVersion() {
		UpdateVersionManager updateVersionMan = new UpdateVersionManager(
				HomeActivity.this);
		updateVersionMan.getNewVersion(UrlDataUtil.findNewVersion_path,
				SystemParams.VERSION);
	}

}
