/*
 * Binds each employee record to one list row through CommonAdapter: the row's text view gets the
 * employee name in a fixed text color, and its image view gets the photo URL through the holder's
 * circular-image helper.
 */
package com.evdenex.manager.ui.shoudan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.shoudan.bean.EmployeeBean;

import java.util.List;

public class EmployeeAdapter extends CommonAdapter<EmployeeBean.Employee>{

	public EmployeeAdapter(Context context, List<EmployeeBean.Employee> datas, int layoutId) {
        super(context, datas, layoutId);
    }

	//填充数据
    @Override
    public void convert(ViewHolder holder, EmployeeBean.Employee item,int position) {
    	// The color is set again on every bind, so the name's color never depends on how the row
    	// was last used.
    	holder.setText(R.id.tv_sport_type, item.getEmpname());
    	((TextView)holder.getView(R.id.tv_sport_type)).setTextColor(Color.parseColor("#000000"));
    	holder.setCircleImageUrl(R.id.employee_image, item.getPhotoUrl());
    }
}
