/*
 * Binds each order-history entry to a row that holds the customer phone, a time line and a nested
 * ListView of the entry's detail items. The entry's orderType string picks the nested row layout
 * and the time label: "1" shows the product use date with both divider lines visible, and any
 * other value shows the card purchase time with them gone. Each bind builds a new
 * OrderHistoryItemAdapter, passing it the order type parsed as an integer. It then calls
 * setListViewHeightBasedOnChildren to size the nested list to its full content height.
 */
package com.evdenex.manager.ui.shoudan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.shoudan.bean.OrderHistoryItemBean;

import java.util.List;

public class OrderHistoryAdapter extends CommonAdapter<OrderHistoryItemBean.OrderHistoryInfo>{

	private int selectedCount = 0;//选择了几个项
	private int orderType = 0;//订单类型
	
	public OrderHistoryAdapter(Context context, List<OrderHistoryItemBean.OrderHistoryInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

	//设置数据
    @Override
    public void convert(ViewHolder holder, OrderHistoryItemBean.OrderHistoryInfo item,int position) {
    	
		 holder.setText(R.id.customer_tel, item.getPhone());
		 ListView mList = (ListView)holder.getView(R.id.order_list);
		//1为产品
		 if (item.getOrderType().equals("1")) {
			 holder.setText(R.id.order_create_time, "产品使用时间："+item.getUseDate());
			 holder.getView(R.id.line1).setVisibility(View.VISIBLE);
			 holder.getView(R.id.line2).setVisibility(View.VISIBLE);
			 OrderHistoryItemAdapter mAdapter = new OrderHistoryItemAdapter(mContext, item.getOrderDetail(), R.layout.item_order_history_item_place, Integer.valueOf(item.getOrderType()));
			 mList.setAdapter(mAdapter);
		 } else {
			 //line
			 holder.getView(R.id.line1).setVisibility(View.GONE);
			 holder.getView(R.id.line2).setVisibility(View.GONE);
			 LinearLayout.LayoutParams params_b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 holder.setText(R.id.order_create_time, "购卡时间："+item.getOrderTime());
			 OrderHistoryItemAdapter mAdapter = new OrderHistoryItemAdapter(mContext, item.getOrderDetail(), R.layout.item_order_history_card, Integer.valueOf(item.getOrderType()));
			 mList.setAdapter(mAdapter);
		}
		 // Runs after setAdapter, because the height method returns early when the list has no
		 // adapter.
		 setListViewHeightBasedOnChildren(mList);
    }
    
  
    
    //动态计算 ListView
    public void setListViewHeightBasedOnChildren(ListView listView) {  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度 
        }  
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
         
        // The new height takes effect only when it is written back through setLayoutParams.
        listView.setLayoutParams(params); 
    }
}
