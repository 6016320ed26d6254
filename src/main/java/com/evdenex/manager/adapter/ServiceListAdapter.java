/*
 * Binds each LoginProductInfos entry to a row that shows only its product name in tv_service_name,
 * relying on CommonAdapter for list handling.
 */
package com.evdenex.manager.adapter;

import android.content.Context;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.LoginProductInfos;

import java.util.LinkedList;

/**
 * 服务列表
 * 
 */
public class ServiceListAdapter extends CommonAdapter<LoginProductInfos> {

	public ServiceListAdapter(Context context, LinkedList<LoginProductInfos> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, LoginProductInfos item) {
		holder.setText(R.id.tv_service_name, item.getProductname());
	}
}
