/*
 * Binds one detail item of an order-history entry to a row, using the order type passed in by
 * OrderHistoryAdapter to choose which fields are filled: type 2 fills the card name and use time,
 * and any other type fills the venue name, a one-based index and the use time. The item's status
 * code then sets the label's text, color and selected state, where 1 is unverified, 2 is verified
 * and 3 is expired.
 */
package com.evdenex.manager.ui.shoudan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.shoudan.bean.OrderHistoryItemBean;

import java.util.List;

public class OrderHistoryItemAdapter extends CommonAdapter<OrderHistoryItemBean.OrderHistoryItem>{

	private int selectedCount = 0;//选择了几个项
	private int orderType = 0;//订单类型
	//定义接口
    public interface OnCheckChangeListener{
    	void onCheckChangeListener(int checkedNum);
    }
    public OnCheckChangeListener mCheckListener;
    
    /**
     * The type is the parent entry's order type; 2 selects the card fields.
     */
    public OrderHistoryItemAdapter(Context context, List<OrderHistoryItemBean.OrderHistoryItem> datas, int layoutId,int type) {
        super(context, datas, layoutId);
        this.orderType = type;
    }

    //填充数据
    @Override
    public void convert(ViewHolder holder, OrderHistoryItemBean.OrderHistoryItem item,final int p) {
    	
    	if (orderType == 2) {
    	
    		//会员卡
    		holder.setText(R.id.card_name, item.getVname());
    		holder.setText(R.id.order_cunsume_time, item.getUseTime());
		} else {
			//场地
    		holder.setText(R.id.venue_name, item.getVname());
    		holder.setText(R.id.order_index, String.valueOf(p+1));
    		// String concatenation turns a null use time into the text "null" instead of failing.
    		holder.setText(R.id.order_cunsume_time, ""+item.getUseTime());
		}
    	//item状态
        
    	if (item.getStatus() == 1) {
    		  holder.setText(R.id.order_status, "未验证");
       		  ((TextView)holder.getView(R.id.order_status)).setTextColor(Color.parseColor("#2cc3f4"));
       		((TextView)holder.getView(R.id.order_status)).setSelected(true);		
		}else if (item.getStatus() == 2) {
			 ((TextView)holder.getView(R.id.order_status)).setTextColor(Color.parseColor("#0cb614"));
			 ((TextView)holder.getView(R.id.order_status)).setSelected(false);
     		 holder.setText(R.id.order_status, "已验证");
		}else if (item.getStatus() == 3) {
			 
			 ((TextView)holder.getView(R.id.order_status)).setSelected(false);
       		 ((TextView)holder.getView(R.id.order_status)).setTextColor(Color.parseColor("#df0808"));
       		 holder.setText(R.id.order_status, "已过期");
		}
    }
  //setter
    public void setCheckListener(OnCheckChangeListener l){
    	this.mCheckListener = l;
    }

}
