/*
 * Shows the line items of one member payment order. It reads a venue id and an AccountInfo from
 * the launching intent, asks HistoryRecordsManager for that order's detail, and on success fills
 * in the order number and the list. The order type in the response decides which of two adapters
 * and row layouts is used.
 */
package com.evdenex.manager.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.MemberPayDetailAdapter;
import com.evdenex.manager.adapter.MemberPayDetailCardAdapter;
import com.evdenex.manager.app.HistoryRecordsManager;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.bean.AccountInfo;
import com.evdenex.manager.bean.OrderInfo;
import com.evdenex.manager.bean.OrderItem;
import com.evdenex.manager.ui.base.BaseActivity;

import java.util.LinkedList;

public class MemberPayRecordsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Comes from the launching screen under the key "accountInfo". Its order id and order type
	 * form the detail request, so it must be set before initData runs.
	 */
	private AccountInfo mAccountInfo;
	private MemberPayDetailAdapter mPayAdapter;
	private MemberPayDetailCardAdapter mCardAdapter;
	private String venueId;
	private ListView mListView;
	private TextView mOrderNum;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_member_pay_list_detail);
		venueId = getIntent().getStringExtra("venueId");
		mAccountInfo = (AccountInfo) getIntent().getSerializableExtra(
				"accountInfo");
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.app_member_pay_records_detail));
		findViewById(R.id.back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_member_pay);
		mOrderNum= (TextView) findViewById(R.id.tv_order_no);
	}

	@Override
	protected void initData() {
		HistoryRecordsManager manager = new HistoryRecordsManager(this);
		manager.getMemberPayDetail(venueId, mAccountInfo.getOrderid(),
				mAccountInfo.getOrderType());
		manager.setRequestSuccessListener(new OnSimpleRequestSuccess() {
			@Override
			public void onSuccess(Object result) {
				OrderInfo mOrderInfo = (OrderInfo) result;
				// The items are copied into a new LinkedList, so the adapter gets its own list and
				// not the one held by the response object.
				LinkedList<OrderItem> newList = new LinkedList<OrderItem>();
				newList.addAll(mOrderInfo.getOrderItemInfos());
				mOrderNum.setText(mOrderInfo.getOrderid());
				// Type 0 uses the payment row layout. Any other value, such as 1, goes to the card
				// adapter and its second row layout.
				if (mOrderInfo.getOrderType() == 0) {
					mPayAdapter = new MemberPayDetailAdapter(
							MemberPayRecordsDetailActivity.this,
							newList, R.layout.activity_member_pay_list__detail_item);
					mListView.setAdapter(mPayAdapter);
				} else {
					mCardAdapter = new MemberPayDetailCardAdapter(
						MemberPayRecordsDetailActivity.this,
						newList, R.layout.activity_member_pay_list__detail_item2);
					mListView.setAdapter(mCardAdapter);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}

}
