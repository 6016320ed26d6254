/*
 * Binds card verification detail rows with the service name and a one-based number, computed as
 * ViewHolder.mPosition plus one.
 */
package com.evdenex.manager.adapter;

import android.content.Context;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.OrderItem;

import java.util.LinkedList;

/**
 * 
 * 订单详情显示列表:验证记录列表的子controller
 */
public class VerifyHistoryDetailCardAdapter extends CommonAdapter<OrderItem> {

	public VerifyHistoryDetailCardAdapter(Context context, LinkedList<OrderItem> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, OrderItem item) {
		holder.setText(R.id.tv_venue_name, item.getPdname());
		holder.setText(R.id.tv_order_num, String.valueOf(ViewHolder.mPosition+1));
	}
}
