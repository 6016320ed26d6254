/*
 * Binds verification history rows showing the check time formatted by Util.getFormatTime, the
 * owner's phone and a row number.
 */
package com.evdenex.manager.adapter;

import android.content.Context;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.HistoryOrderItem;
import com.evdenex.manager.utils.Util;

import java.util.LinkedList;

/**
 * 
 * 核销记录列表包装
 */
public class VerifyHistoryAdapter extends CommonAdapter<HistoryOrderItem> {

	public VerifyHistoryAdapter(Context context, LinkedList<HistoryOrderItem> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, HistoryOrderItem item) {
		holder.setText(R.id.tv_check_time, Util.getFormatTime(item.getCheckTime()));
		holder.setText(R.id.tv_owner_telphone, item.getPhone());
		// The number is ViewHolder.mPosition plus one, so the first row shows 1.
		holder.setText(R.id.tv_order_num, String.valueOf(ViewHolder.mPosition+1));
	}
}
