/*
 * Supplies the rows of the venue booking table; each row pairs a time-range label with a
 * horizontally scrolling grid. InitGridViewHeightUtil fills that grid from the PlaceSelectEntity
 * at the row's position. Each newly inflated row's scroll view is registered with the header's
 * scroll view, so scrolling the field-name header moves every row with it. The row count comes
 * from size, not from the list length, and notifyDataSetChanged(list, size) replaces both
 * together.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.PlaceSelectEntity;
import com.evdenex.manager.util.InitGridViewHeightUtil;
import com.evdenex.manager.util.OnScrollChangedListenerImp2;
import com.evdenex.manager.view.MyHScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选场的大的ListView的适配器
 * 
 *
 */
public class SelectListViewAdapter2 extends BaseAdapter {
	private Context mContext;
	/**
	 * Scroll view of the field-name header, found inside rl_fieldName; row scroll views follow its
	 * movement.
	 */
	private MyHScrollView headSrcrollView;
	private MyHScrollView myHScrollView;
	private int size;
	/**
	 * Holders of every inflated row in creation order; recycled rows are not added again.
	 */
	public List<ViewHolder> mHolderList = new ArrayList<ViewHolder>();
	private RelativeLayout rl_fieldName;
	private LayoutInflater mInflater;
	private int id_row_layout;
	private Handler mHandler;
	private ArrayList<PlaceSelectEntity> placeSelectEntityList;
	private InitGridViewHeightUtil mInitGridViewHeightUtil = new InitGridViewHeightUtil();

	public SelectListViewAdapter2(Context mContext, int id_row_layout,
			ArrayList<PlaceSelectEntity> placeSelectEntityList,
			RelativeLayout rl_fieldName, Handler mHandler, int size) {
		super();
		this.mContext = mContext;
		/* 每一总的viewItem的布局layout */
		this.id_row_layout = id_row_layout;
		this.placeSelectEntityList = placeSelectEntityList;
		/* 头部场地编号的layout */
		this.rl_fieldName = rl_fieldName;
		this.mHandler = mHandler;
		/* 主要作用是载入单元格的子布局 */
		mInflater = LayoutInflater.from(mContext);
		this.size = size;
	}

	@Override
	public int getCount() {
		// Returns size as given, so size must not exceed the list length, or get(position) in
		// getView throws.
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// reusing views
		ViewHolder holder=null;
		if (convertView == null) {
			synchronized (mContext) {
				convertView = mInflater.inflate(id_row_layout, null);

				holder = new ViewHolder();
				myHScrollView = (MyHScrollView) convertView
						.findViewById(R.id.horizontalScrollView1);
				holder.scrollView = myHScrollView;
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_timerange_placeselect);
				holder.gv_hscrollview = (GridView) convertView
						.findViewById(R.id.gv_hscrollview_placeselect);
				/* 将头部场地编号的滚动条获取出来并将其加入观察者 */
				headSrcrollView = (MyHScrollView) rl_fieldName
						.findViewById(R.id.horizontalScrollView1);
				// Registered only when a row is first inflated, so each row view subscribes to the
				// header once even when it is reused.
				headSrcrollView
						.AddOnScrollChangedListener(new OnScrollChangedListenerImp2(
								myHScrollView));

				convertView.setTag(holder);
				/* 将该实例添加其中 */
				mHolderList.add(holder);

			}
		} else
			holder = (ViewHolder) convertView.getTag();

		/* 初始化每个单元格的子布局里的元素 */
		mInitGridViewHeightUtil.initGridView(mContext, holder.gv_hscrollview,
				placeSelectEntityList, position, 2, mHandler);

		/* 时间段 */
		String date = placeSelectEntityList.get(position).getDate();
		// The range is split on '-' into two lines, so "8-9" shows 8 above 9; null or the "时间"
		// placeholder shows empty text. Any other value must contain a '-', because dates[1] is
		// read.
		if (date != null && !date.equals("时间")) {
			String[] dates = date.split("-");
			holder.tv_time.setText(dates[0] + "\n" + dates[1]);
			holder.tv_time.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.tv_time.setText("");
		}

		/* 改变每一条的颜色 */
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F2FFF7"));
		} else
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		return convertView;
	}

	class ViewHolder {
		HorizontalScrollView scrollView;
		TextView tv_time;
		GridView gv_hscrollview;
	}

	/**
	 * Replaces the data and the row count together, then refreshes, so that getCount and getView
	 * stay in step.
	 */
	public void notifyDataSetChanged(
			ArrayList<PlaceSelectEntity> placeSelectEntityList, int size) {
		this.placeSelectEntityList = placeSelectEntityList;
		this.size = size;
		notifyDataSetChanged();
	}
}
