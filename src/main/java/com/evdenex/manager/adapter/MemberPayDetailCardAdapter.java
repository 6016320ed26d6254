/*
 * Binds card consumption records with a one-based number and the service name when the layout has
 * that view. A verified/expired badge is shown only for items whose isChecked is 1.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.view.View;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.OrderItem;

import java.util.LinkedList;

/**
 * 
 * 子Contrller:消费卡使用明细:消费记录包装
 * 
 */
public class MemberPayDetailCardAdapter extends CommonAdapter<OrderItem> {
	private int orderType;
	private Context mContext;

	public MemberPayDetailCardAdapter(Context context, LinkedList<OrderItem> newList, int layoutId) {
		super(context, newList, layoutId);
		mContext=context;
	}

	@Override
	public void convert(ViewHolder holder, OrderItem item) {
		holder.setText(R.id.tv_order_num, String.valueOf(ViewHolder.mPosition+1));
		// Skipped when the lookup returns null, so layouts without this field can use the adapter.
		if(holder.getView(R.id.tv_member_coast_num)!=null)
			holder.setText(R.id.tv_member_coast_num, item.getPdname());//显示服务的名称
		
		// Both branches set the visibility, so a recycled row does not keep an old badge.
		if(item.getIsChecked()==1) //1:已核销(过期)
			holder.getView(R.id.image_verified_or_outdate).setVisibility(View.VISIBLE);
		else
			holder.getView(R.id.image_verified_or_outdate).setVisibility(View.GONE);
	}
}
