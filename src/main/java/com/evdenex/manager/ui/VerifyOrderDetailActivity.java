/*
 * Lets the user pick items of an order passed in the intent and submit them for verification. The
 * order comes from the "orderInfo" extra, and its items are shown with the card row layout for
 * order type 1 and the list row layout otherwise. Tapping a row toggles its checkbox and selected
 * flag, unless the item reports getIsChecked() == 1. Confirm joins the selected ids into one
 * string and sends them through VerifyManager. On success the returned service list becomes the
 * activity result, and the screen closes when the code is 0.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.VerifyOrderInfoAdapter;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.app.VerifyManager;
import com.evdenex.manager.bean.LoginProductInfos;
import com.evdenex.manager.bean.OrderInfo;
import com.evdenex.manager.bean.OrderItem;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.ToastShowUtil;
import com.evdenex.manager.util.UrlDataUtil;

import java.util.LinkedList;

public class VerifyOrderDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private LinkedList<OrderItem> mOrderItemList = new LinkedList<OrderItem>();
	private TextView mTelphone;
	private ListView mListView;
	private VerifyOrderInfoAdapter mAdapter;
	private OrderInfo mOrderInfo;
	/**
	 * Counts the items whose getIsChecked() is 1. It is rebuilt on each confirm tap and reset to
	 * zero on both branches, so repeated taps do not add up.
	 */
	private int selectedCount = 0;
	  

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_verify_order_list);
		// The "orderInfo" extra must be present, because initView reads its phone right away.
		mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.app_order_info));
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		mTelphone = (TextView) findViewById(R.id.tv_order_no);
		mListView = (ListView) findViewById(R.id.list_verify);
		mListView.setOnItemClickListener(this);

		// This works here because loadViewLayout has already read mOrderInfo before initView runs.
		mTelphone.setText(mOrderInfo.getPhone());
	}

	@Override
	protected void initData() {
		
		mOrderItemList.addAll(mOrderInfo.getOrderItemInfos());
		if (mOrderInfo.getOrderType() == 1) {
			mAdapter = new VerifyOrderInfoAdapter(this, mOrderItemList,R.layout.activity_verify_order_card_list_item);
		} else {
			mAdapter = new VerifyOrderInfoAdapter(this, mOrderItemList,R.layout.activity_verify_order_list_item);
		}
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.btn_confirm:
			// Each selected id is followed by a comma, so selecting 12 and 15 yields "12,15,".
			// With nothing selected the string stays empty and is still sent.
			StringBuilder orderitemids = new StringBuilder();
			for (int i = 0; i < mOrderItemList.size(); i++) {
				if (mOrderItemList.get(i).getIsChecked() == 1) {
					selectedCount++;
				}
				if(mOrderItemList.get(i).isSelected()){
					orderitemids.append(String.valueOf(mOrderItemList.get(i).getOrderItemId())+",");
				}
			}
			// When every item is already verified, for example 3 of 3, a hint is shown and no
			// request is made. Otherwise the counter is cleared and the request proceeds.
			if (selectedCount == mOrderItemList.size()) {
				ToastShowUtil.showOneLineReapalToast(this, getString(R.string.hint_verify_all));
				selectedCount = 0;
				break;
			}else{
				selectedCount = 0;
			}
			verifySecond(orderitemids.toString());
			break;
		}
	}

	private void verifySecond(String orderitemids){
		VerifyManager mVerifyManager = new VerifyManager(VerifyOrderDetailActivity.this);
		// userid comes from BaseActivity and is "" when no user id is set. Venue id, order id and
		// order type are taken from the passed order.
		mVerifyManager.verifySecond(UrlDataUtil.verify_second, userid, mOrderInfo.getVenueid(),orderitemids,mOrderInfo.getOrderid(),mOrderInfo.getOrderType());
		mVerifyManager.setRequestSuccessListener(new OnSimpleRequestSuccess() {
			@Override
			public void onSuccess(Object t,int code) {
				// The payload is cast to a LinkedList of LoginProductInfos and returned to the
				// caller under "serviceList".
				LinkedList<LoginProductInfos> mServiceList = (LinkedList<LoginProductInfos>) t;
				Intent intent = new Intent();
				intent.putExtra("serviceList",mServiceList);
				// The result is set before the code check, so RESULT_OK and the list are recorded
				// even when the code is nonzero and the screen stays open.
				setResult(RESULT_OK,intent);
				if(code == 0){
					finish();
				}
				
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Both row layouts must contain a view with id check_box for this lookup to work.
		CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.check_box);
		// Items with getIsChecked() == 1 ignore taps. For the others, the selected flag follows
		// the checkbox state after the toggle.
		if(mOrderItemList.get(position).getIsChecked() != 1){
			mCheckBox.toggle();
			if(mCheckBox.isChecked()){
				mOrderItemList.get(position).setSelected(true);
			}else{
				mOrderItemList.get(position).setSelected(false);
			}
		}
	}

}
