/*
 * Fills one row of a venue booking grid, where each cell is a PlaceSelectInner taken from the
 * entity at index which. Type 1 shows field-name header cells; type 2 shows price cells that can
 * be tapped. Tapping a bookable price cell toggles its if_choose flag and adds or removes a
 * matching Order in the Application-wide order list, which holds at most five entries. After each
 * toggle the grid is redrawn, and the cell's price and an add/remove flag are posted to the
 * caller's Handler.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evdenex.manager.MyApplication;
import com.evdenex.manager.R;
import com.evdenex.manager.bean.Order;
import com.evdenex.manager.bean.PlaceSelectEntity;
import com.evdenex.manager.bean.PlaceSelectInner;

import java.util.ArrayList;

/**
 * 选场柱状图
 * 
 */
public class GridViewHSAdapter extends BaseAdapter {
	/**
	 * Cells of row which; clicks change their if_choose flags directly, so the selection state
	 * lives in the data objects.
	 */
	ArrayList<PlaceSelectInner> placeSelectInnerList;
	private ArrayList<PlaceSelectEntity> placeSelectEntityList;
	private LayoutInflater inflater;
	private Handler mHandler;
	private int type;
	/**
	 * Row index into placeSelectEntityList; its parity also picks the drawable used for selected
	 * cells.
	 */
	private int which;
	private MyOnClickListener mMyOnClickListener;
	/**
	 * Shared by all listeners; each send reassigns it to a fresh Message first.
	 */
	Message msg;
	/**
	 * The same list returned by MyApplication.getOrderList(), so orders added here are visible
	 * elsewhere through the Application.
	 */
	private ArrayList<Order> orderList;
	private Context mContext;

	public GridViewHSAdapter(ArrayList<PlaceSelectEntity> placeSelectEntityList,
			int which, LayoutInflater inflater, int type, Handler mHandler,
			Context context) {
		orderList = MyApplication.getInstance().getOrderList();
		this.placeSelectEntityList = placeSelectEntityList;
		this.inflater = inflater;
		this.type = type;
		this.which = which;
		this.mHandler = mHandler;
		this.mContext = context;
		// Throws IndexOutOfBoundsException if which is outside the entity list.
		this.placeSelectInnerList = placeSelectEntityList.get(which)
				.getPlaceInnerList();
	}

	@Override
	public int getCount() {
		return placeSelectInnerList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_gridview_horizontalscrollview2, null);

			holder = new ViewHolder();
			holder.tv_info = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// A new listener is made on every bind so that it captures this position, but only type 2
		// cells attach it.
		mMyOnClickListener = new MyOnClickListener(position);

		// Header cells of type 1 get plain text and no click listener.
		if (type == 1) {

			holder.tv_info.setText(placeSelectInnerList.get(position)
					.getFieldname());
			holder.tv_info.setTextColor(Color.parseColor("#333333"));
		} else if (type == 2) {
			// 根据该场地状态的不同时而设置不同的颜色以示区分
			// 可以预订的场
			if (placeSelectInnerList.get(position).getStatus() == 1) {
				holder.tv_info.setTextColor(Color.parseColor("#666666"));
			} else {
				// 不可以预订的场
				holder.tv_info.setTextColor(Color.parseColor("#999999"));
			}
			holder.tv_info.setText(placeSelectInnerList.get(position)
					.getPrice() + "¥");
			holder.tv_info.setOnClickListener(mMyOnClickListener);

		}

		// The selected background follows the row index which, not position; for example, row 3
		// gives 3 % 2 = 1 and uses teacherdetail_border_seletor.
		if (placeSelectInnerList.get(position).getIf_choose() == 1) {
			// 根据行号的奇偶来设置不同的选中背景,这里不是使用position
			if (which % 2 == 0)
				holder.tv_info
						.setBackgroundResource(R.drawable.teacherdetail_border_green_seletor);
			else
				holder.tv_info
						.setBackgroundResource(R.drawable.teacherdetail_border_seletor);
		} else {
			// Resetting to 0 clears a selection background left on a recycled view.
			holder.tv_info.setBackgroundResource(0);
		}
		return convertView;
	}

	/**
	 * 通过查场地id而后得到该场地的id在List中的序列
	 * 
	 * @param info
	 *            选中的场地
	 * @return index 该场地在List中的序列(位置)
	 */
	private int obtainIndex(PlaceSelectInner info) {
		// If no order has the same item id, the loop never matches and index stays 0.
		int index = 0;
		for (int i = 0; i < orderList.size(); i++) {
			if (info.getVenue_product_item_id() == orderList.get(i)
					.getVenue_product_item_id()) {// 存在该场地
				index = i;
				break;
			}
		}
		return index;
	}

	class ViewHolder {
		TextView tv_info;
	}

	class MyOnClickListener implements View.OnClickListener {
		private Order order;
		private int index;
		/**
		 * Shadows the adapter's which: here it is 1 after a cell is added and 0 after one is
		 * removed, and it is sent as msg.arg1.
		 */
		private int which;
		private int position;
		private float price;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Below five orders, bookable cells toggle freely and cells whose status is not 1 are
			// ignored.
			if (orderList.size() < 5) {
				// 可预订场
				if (placeSelectInnerList.get(position).getStatus() == 1) {
					// 未选状态
					if (placeSelectInnerList.get(position).getIf_choose() == 0) {// 标识已选
						placeSelectInnerList.get(position).setIf_choose(1);
						which = 1;// 用来设置加减的标识
						// 首次选取场地
						if (orderList.size() == 0) {
							// 封装好一个实例对象在order中
							order = new Order();
							order.setVenue_product_item_id(placeSelectInnerList
									.get(position).getVenue_product_item_id());
							order.setDate(placeSelectInnerList.get(position)
									.getDate());
							// The time is "start-end"; for example, starttime "8" and endtime "9"
							// give "8-9".
							order.setTime(placeSelectInnerList.get(position)
									.getStarttime()
									+ "-"
									+ placeSelectInnerList.get(position)
											.getEndtime());
							order.setPlace(placeSelectInnerList.get(position)
									.getFieldname());
							// 添加到orderList中
							orderList.add(order);
						}
						else {
							// 封装好一个实例对象在order中
							order = new Order();
							order.setVenue_product_item_id(placeSelectInnerList
									.get(position).getVenue_product_item_id());
							order.setDate(placeSelectInnerList.get(position)
									.getDate());
							order.setTime(placeSelectInnerList.get(position)
									.getStarttime()
									+ "-"
									+ placeSelectInnerList.get(position)
											.getEndtime());
							order.setPlace(placeSelectInnerList.get(position)
									.getFieldname());
							// 添加到orderList中
							orderList.add(order);
						}
					} else {// 已选状态
						operateCut();
					}
					// 在所有选择的场地的价格之和上进行加减
					addOrCut();
				} else {// 不可预订场
				}
			} else {
				// 已选场地数达到上限,只允许取消已选的场地
				if (placeSelectInnerList.get(position).getIf_choose() == 0) {// 标识未选
					// At five orders only deselection is allowed, so tapping an unselected cell
					// shows a toast and changes nothing.
					Toast.makeText(mContext, "每单最多选择五块场地",
							Toast.LENGTH_SHORT).show();
				} else {// 已选状态(则剪去)
					operateCut();
					// 进行加减
					addOrCut();
				}
			}
		}

		/**
		 * Clears the cell's flag, sets the sign flag to remove, and drops the order whose item id
		 * matches the cell.
		 */
		private void operateCut() {
			// 以下是对已选中的场进行取消选中的操作
			placeSelectInnerList.get(position).setIf_choose(0);
			which = 0;
			index = obtainIndex(placeSelectInnerList.get(position));
			orderList.remove(index);
		}

		private void addOrCut() {
			// The clicked cell's price is sent in both cases; which tells whether it was added or
			// removed.
			price = placeSelectInnerList.get(position).getPrice();
			// Redraws the grid so the toggled background appears.
			notifyDataSetChanged();
			sendMessage();

		}

		/**
		 * 用Handler进行值传递
		 */
		public void sendMessage() {
			// The Runnable runs later on the Handler's looper, and it reads which and price as
			// they are at that moment.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// 每一次send一个Message都应该重新的new一个出来
					msg = Message.obtain();
					// arg1 carries the add/remove flag and obj carries the price, boxed as a
					// Float.
					msg.arg1 = which;
					msg.obj = price;
					mHandler.sendMessage(msg);
				}
			});
		}
	}
}
