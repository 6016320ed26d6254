/*
 * Lists a venue's member payment records, fetched with the user id and the venue id from the
 * passed LoginData. When the records arrive, the account list is copied into newList and an
 * adapter is built over that copy. Row taps and confirmations read order and account data by
 * position from mMemberPay's own list. A confirmation writes its new state to newList. Both lists
 * share positions because newList is filled with addAll in the same order.
 */
package com.evdenex.manager.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.MemberPayAdapter;
import com.evdenex.manager.app.HistoryRecordsManager;
import com.evdenex.manager.app.OnSimpleRequestSuccess;
import com.evdenex.manager.bean.AccountInfo;
import com.evdenex.manager.bean.LoginData;
import com.evdenex.manager.bean.MemberPay;
import com.evdenex.manager.ui.base.BaseActivity;
import com.evdenex.manager.util.UrlDataUtil;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Membership payment records
 */
public class MemberPayRecordsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,MemberPayAdapter.OnOrderConfirmListener {

	private LinkedList<AccountInfo> mAccountList;
	private MemberPay mMemberPay;
	private ListView mListView;
	private MemberPayAdapter mPayAdapter;
	private LoginData mLoginData;
	/**
	 * The adapter's copy of the account list; confirmation state changes are written here, not to
	 * mMemberPay.
	 */
	protected LinkedList<AccountInfo> newList ;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_member_pay_list);
		mLoginData = (LoginData) getIntent().getSerializableExtra("loginData");
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.app_member_pay_records));
		findViewById(R.id.back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.list_member_pay);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		//获取对应场馆的入账记录
		HistoryRecordsManager manager = new HistoryRecordsManager(this);
		// Without login data no request is made, and the list stays without an adapter.
		if(mLoginData!=null){
			manager.getMemberPayRecords(UrlDataUtil.verify_member_pay_history_record, userid, mLoginData.getVenueid());
			manager.setRequestSuccessListener(new OnSimpleRequestSuccess() {
				@Override
				public void onSuccess(Object t) {
					mMemberPay = (MemberPay) t;
					newList = new LinkedList<AccountInfo>();
					// addAll keeps the source order, so a position in newList and the same
					// position in mMemberPay's list name the same record.
					newList.addAll(mMemberPay.getAccountList());
					mPayAdapter = new MemberPayAdapter(MemberPayRecordsActivity.this, newList, R.layout.activity_member_pay_list_item);
					mPayAdapter.setOnOrderConfirmListener(MemberPayRecordsActivity.this);
					mListView.setAdapter(mPayAdapter);
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Rows exist only after the adapter is set in the success callback, so mMemberPay is already
	 * assigned when this runs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,MemberPayRecordsDetailActivity.class);
		intent.putExtra("venueId", mMemberPay.getVenueid());
		// The cast picks the Serializable putExtra overload. If the runtime AccountInfo is not
		// Serializable, the cast throws ClassCastException.
		intent.putExtra("accountInfo", (Serializable)mMemberPay.getAccountList().get(position));
		startActivity(intent);
	}
	@Override
	public void onOrderConfirmListener(final int position,final View v) {
		HistoryRecordsManager manager = new HistoryRecordsManager(this);
		manager.getMemberPayConfirm(mMemberPay.getVenueid(), mMemberPay.getAccountList().get(position).getOrderid());
		manager.setRequestSuccessListener(new OnSimpleRequestSuccess() {
			@Override
			public void onSuccess() {
				((Button)v).setText(getString(R.string.btn_un_confirm));
				// Sets account_state to 1 on the adapter's copy before notifyDataSetChanged
				// redraws the rows.
				newList.get(position).setAccount_state(1);
				mPayAdapter.notifyDataSetChanged();
				super.onSuccess();
			}
		});
	}
}
