/*
 * Binds card-usage orders for verification: it ticks the checkbox when checkState is 1 and shows a
 * verified badge only for checked items.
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
 * 核销订单列表界面包装器:核销消费卡使用次数的界面
 * 
 */
public class VerifyOrderInfoCardAdapter extends CommonAdapter<OrderItem> {

	public VerifyOrderInfoCardAdapter(Context context, LinkedList<OrderItem> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, OrderItem item) {
		holder.setText(R.id.tv_venue_name, item.getPdname());
		if (item.getCheckState() == 1) {
			holder.setCheckBoxState(R.id.check_box, true);
		}
		if (item.getIsChecked() == 1) {
			((ImageView) holder.getView(R.id.image_verified_or_outdate)).setImageResource(R.drawable.bg_verify_verified);
			holder.setVisiable(R.id.image_verified_or_outdate,View.VISIBLE);
		}else{
			holder.setVisiable(R.id.image_verified_or_outdate,View.INVISIBLE);
		}
		// This second setText replaces the product name set first, so tv_venue_name ends up
		// showing the place name.
		holder.setText(R.id.tv_venue_name, item.getPlacename());
	}
}
