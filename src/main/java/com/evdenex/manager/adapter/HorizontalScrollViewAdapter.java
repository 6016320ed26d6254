/*
 * Adapter for a strip of days. Each cell shows the day's date above its weekday, and only a day
 * whose if_choose equals 1 gets the bordered background. The caller marks the chosen day in the
 * list, then passes the list back through the two-argument notifyDataSetChanged to redraw.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.Date;

import java.util.ArrayList;

/**
 * 预订页顶部的日期条：每格显示日期和星期，选中的一格换背景
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {
	private final Context mContext;
	private ArrayList<Date> mDates;

	public HorizontalScrollViewAdapter(Context context, ArrayList<Date> dates) {
		this.mContext = context;
		this.mDates = dates;
	}

	public void notifyDataSetChanged(ArrayList<Date> dates, int position) {
		this.mDates = dates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDates.size();
	}

	@Override
	public Date getItem(int position) {
		return mDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_horizontalscrollview2, parent, false);
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(mDates.get(position).getDate() + "\n" + mDates.get(position).getWeek());
		// Resource 0 clears the background, so a cell that was chosen loses its border when it is
		// redrawn as not chosen.
		text.setBackgroundResource(mDates.get(position).getIf_choose() == 1 ? R.drawable.teacherdetail_border_seletor : 0);
		return view;
	}
}
