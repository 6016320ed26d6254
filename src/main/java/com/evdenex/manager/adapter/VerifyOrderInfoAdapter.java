/*
 * Binds orders awaiting verification, showing the service name, the use time, a checkbox and a
 * verified badge. Orders with checkState 1 that are not yet checked are ticked and marked selected
 * in the backing list while being bound, so binding itself changes the data.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.OrderItem;

import java.util.LinkedList;

/**
 * 
 * 核销订单列表的包装器
 * 
 */
public class VerifyOrderInfoAdapter extends CommonAdapter<OrderItem> {

	public VerifyOrderInfoAdapter(Context context, LinkedList<OrderItem> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	/**
	 * Empty; the position-aware overload below does all the binding.
	 */
	@Override
	public void convert(ViewHolder holder, OrderItem item) {

	}

	@Override
	public void convert(ViewHolder holder, OrderItem item,int position) {
		super.convert(holder, item,position);
		holder.setText(R.id.tv_venue_name, item.getPdname());
		if (item.getCheckState() == 1 && item.getIsChecked() == 0) {
			holder.setCheckBoxState(R.id.check_box, true);//未核销的订单默认选中
			// Records the selection in mDatas, so it lives in the data and not only in the
			// checkbox view.
			mDatas.get(position).setSelected(true);
		}
		if (item.getIsChecked() == 1) {
			((ImageView) holder.getView(R.id.image_verified_or_outdate)).setImageResource(R.drawable.bg_verify_verified);
			holder.setVisiable(R.id.image_verified_or_outdate,View.VISIBLE);
		}else{
			holder.setVisiable(R.id.image_verified_or_outdate,View.INVISIBLE);
		}
		holder.setText(R.id.tv_order_time,item.getUseTime());
	}
}
