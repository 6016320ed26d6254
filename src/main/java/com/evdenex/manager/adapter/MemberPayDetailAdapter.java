/*
 * Binds member-card usage detail rows with a one-based sequence number, the use time and the venue
 * name.
 */
package com.evdenex.manager.adapter;

import android.content.Context;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.OrderItem;

import java.util.LinkedList;

/**
 * 
 * 父controller:消费卡使用明细:充值和消费记录的包装
 * 
 */
public class MemberPayDetailAdapter extends CommonAdapter<OrderItem> {
	private int orderType;
	private Context mContext;

	public MemberPayDetailAdapter(Context context, LinkedList<OrderItem> newList, int layoutId) {
		super(context, newList, layoutId);
		mContext=context;
	}

	@Override
	public void convert(ViewHolder holder, OrderItem item) {
		// Adds one to ViewHolder.mPosition so rows are numbered from 1; position 0 shows "1".
		holder.setText(R.id.tv_order_num, String.valueOf(ViewHolder.mPosition+1));
		holder.setText(R.id.tv_order_time, item.getUseTime());
		holder.setText(R.id.tv_venue_name, item.getPlacename());
	} 
}
