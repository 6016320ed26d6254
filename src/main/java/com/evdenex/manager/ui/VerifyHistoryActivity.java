/*
 * Shows a venue's verification history in a list and opens a detail screen for a tapped entry.
 * loadViewLayout reads venueId from the intent. initView wires the back button and the list, and
 * initData requests the history. On success, the order items are copied into a LinkedList that
 * backs the adapter. A tap sends the response's venue id and the tapped item to
 * VerifyHistoryOrderDetailActivity.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.VerifyHistoryAdapter;
import com.evdenex.manager.app.HistoryRecordsManager;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.bean.HistoryOrderInfo;
import com.evdenex.manager.bean.HistoryOrderItem;
import com.evdenex.manager.ui.base.BaseActivity;

import java.util.LinkedList;

/**
 * 历史记录
 *
 */
public class VerifyHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView mListView ;
	private VerifyHistoryAdapter mAdapter;
	private String venueId;
	protected HistoryOrderInfo info;
	protected LinkedList<HistoryOrderItem> orderList;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_verify_list);
		venueId = getIntent().getStringExtra("venueId");
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.app_verify_records));
		findViewById(R.id.back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_verify);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		HistoryRecordsManager manager =  new HistoryRecordsManager(this);
		manager.getVerifyHistory(venueId);
		manager.setRequestSuccessListener(new OnSimpleRequestSuccess() {
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The listener receives the parsed response as a plain Object, cast here to
				// HistoryOrderInfo.
				info = (HistoryOrderInfo) t;
				orderList = new LinkedList<HistoryOrderItem>();
				// Adds the response's items to a new list, which is given to the adapter and read
				// by onItemClick.
				orderList.addAll(info.getOrderList());
				mAdapter = new VerifyHistoryAdapter(VerifyHistoryActivity.this, orderList, R.layout.activity_verify_history_order_list_item);
				mListView.setAdapter(mAdapter);
			}
		});
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// info and orderList are set only by the success callback; position indexes the same list
		// the adapter shows.
		Intent intent = new Intent(this,VerifyHistoryOrderDetailActivity.class);
		intent.putExtra("venueId", info.getVenueid());
		intent.putExtra("orderItem", orderList.get(position));
		startActivity(intent);
	}

}
