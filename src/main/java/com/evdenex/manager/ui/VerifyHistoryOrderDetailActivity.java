/*
 * Shows the details of one past verified order. The venue id and the serialized history item come
 * from the intent. The item's phone is shown, and then HistoryRecordsManager is asked for the
 * order's items. When the success callback delivers an OrderInfo, the list is filled using a card
 * layout for order type 1 and a plain detail layout for any other type. BaseActivity calls
 * loadViewLayout, initView and initData in that order, so the extras are read and the views are
 * bound before the data fills them.
 */
package com.evdenex.manager.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.VerifyHistoryDetailAdapter;
import com.evdenex.manager.adapter.VerifyHistoryDetailCardAdapter;
import com.evdenex.manager.app.HistoryRecordsManager;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.bean.HistoryOrderItem;
import com.evdenex.manager.bean.OrderInfo;
import com.evdenex.manager.bean.OrderItem;
import com.evdenex.manager.ui.base.BaseActivity;

import java.util.LinkedList;

public class VerifyHistoryOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinkedList<OrderItem> mOrderItemList = new LinkedList<OrderItem>();
	private HistoryOrderItem mOrderItem;
	private TextView mLabel,mLabelValue;
	private ListView mListView;
	private VerifyHistoryDetailAdapter mAdapter;
	protected OrderInfo mOrderInfo;
	private String venueId;
	private VerifyHistoryDetailCardAdapter mCardAdapter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_verify_history_order_list);
		venueId = getIntent().getStringExtra("venueId");
		// The "orderItem" extra must be present, because initData dereferences it without a null
		// check.
		mOrderItem = (HistoryOrderItem) getIntent().getSerializableExtra("orderItem");
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.app_order_info));
		findViewById(R.id.back).setOnClickListener(this);
		mLabel = (TextView) findViewById(R.id.label_name);
		mLabelValue = (TextView) findViewById(R.id.tv_order_no);
		mListView = (ListView) findViewById(R.id.list_verify);
	}

	@Override
	protected void initData() {
		
		if (mOrderItem.getOrderType() == 1) {
			mLabelValue.setText(mOrderItem.getPhone());
		} else {
			mLabelValue.setText(mOrderItem.getPhone());
		}
		
		HistoryRecordsManager mHistoryDetailsManager = new HistoryRecordsManager(this);
		// The request is keyed by venue, order item id and order type, and its result arrives only
		// through the listener registered below.
		mHistoryDetailsManager.getVerifyHistoryDetail(venueId, mOrderItem.getOrderItemId(),mOrderItem.getOrderType());
		mHistoryDetailsManager.setRequestSuccessListener(new OnSimpleRequestSuccess() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The success payload is cast to OrderInfo, and its items are appended to the list
				// that the chosen adapter is built over.
				mOrderInfo = (OrderInfo) t;
				mOrderItemList.addAll(mOrderInfo.getOrderItemInfos());
				// Order type 1 selects the card adapter with the card row layout, and every other
				// value uses the plain detail adapter.
				if (mOrderItem.getOrderType() == 1) {
					mCardAdapter = new VerifyHistoryDetailCardAdapter(VerifyHistoryOrderDetailActivity.this,mOrderItemList,R.layout.activity_verify_history_order_card_list_item);
					mListView.setAdapter(mCardAdapter);
				} else {
					mAdapter = new VerifyHistoryDetailAdapter(VerifyHistoryOrderDetailActivity.this,mOrderItemList,R.layout.activity_verify_history_order_list_item);
					mListView.setAdapter(mAdapter);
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
