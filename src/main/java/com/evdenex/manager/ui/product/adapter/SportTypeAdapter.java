/*
 * Binds each sport type's name to a row's text view and paints it a fixed dark grey.
 */
package com.evdenex.manager.ui.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.shoudan.bean.SportTypeBean;

import java.util.List;

public class SportTypeAdapter extends CommonAdapter<SportTypeBean.SportType> {
	public SportTypeAdapter(Context context,
                            List<SportTypeBean.SportType> datas,
                            int layoutId) {
		super(context, datas, layoutId);
	}

	/**
	 * The colour is set again on every bind, so the row text is always the same grey whatever the
	 * item.
	 */
	@Override
	public void convert(ViewHolder holder, SportTypeBean.SportType item,
			int position) {
		holder.setText(R.id.tv_sport_type, item.getSportname());
		((TextView) holder.getView(R.id.tv_sport_type)).setTextColor(Color.parseColor("#333333"));

	}
}
