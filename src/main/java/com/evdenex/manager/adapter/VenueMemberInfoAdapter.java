/*
 * Fills each product row with the product's name and a cover image that Glide loads from the cover
 * URL. The rows come from CommonAdapter with the item_customer_user layout.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdenex.manager.R;
import com.evdenex.manager.model.ProductListBean;

import java.util.List;

/**
 * 会员持有的产品：封面与名称
 */
public class VenueMemberInfoAdapter extends CommonAdapter<ProductListBean> {

	public VenueMemberInfoAdapter(List<ProductListBean> products, Context context) {
		super(context, products, R.layout.item_customer_user);
	}

	@Override
	public void convert(ViewHolder holder, ProductListBean item) {
		holder.setText(R.id.tv_customer_name_item, item.getProductName());
		// The application context ties the image load to the app rather than to an activity's
		// lifecycle.
		Glide.with(mContext.getApplicationContext()).load(item.getCoverpic()).into((ImageView) holder.getView(R.id.iv_customer_photo_item));
	}
}
