/*
 * Binds booked line items (OrderBean) to list rows in one of two layouts, chosen by the type
 * passed to the constructor: type 1 shows a card product name, and any other type shows a venue
 * row with an index, a use time and a check box. In both layouts the item's isChecked flag drives
 * the status label and the selected state of the row's views. Binding a venue row can call the
 * registered OnCheckChangeListener directly, so setCheckListener has to be called before such rows
 * are shown.
 */
package com.evdenex.manager.ui.shoudan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.adapter.CommonAdapter;
import com.evdenex.manager.adapter.ViewHolder;
import com.evdenex.manager.ui.shoudan.bean.OrderBean;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<OrderBean>{
	/**
	 * Count handed to the listener; binding only ever sets it to 1.
	 */
	private int selectedCount = 0;//选择了几个项
	/**
	 * Layout selector fixed at construction: 1 picks the card fields, any other value picks the
	 * venue fields, and 2 also sets check-box visibility in the status block.
	 */
	private int orderType = 0;
	//定义接口
    public interface OnCheckChangeListener{
    	void onCheckChangeListener(int checkedNum);
    }
    public OnCheckChangeListener mCheckListener;
    
	public OrderDetailAdapter(Context context, List<OrderBean> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.orderType = type;
    }
    //填充数据
    @Override
    public void convert(ViewHolder holder, OrderBean item,final int p) {
    	if (orderType == 1) {
    	
    		//会员卡
    		holder.setText(R.id.card_name, item.getPdname());
    		//项选中
    		if (item.getIsChecked() == 1) {
    			holder.getView(R.id.card_name).setSelected(true);
    		} else {
    			holder.getView(R.id.card_name).setSelected(false);
    		}
		} else {
			
			//场地
			holder.setText(R.id.venue_name, item.getPlacename());
    		//checkState为1且未验证的项通知监听器
    		if (item.getCheckState() == 1 && item.getIsChecked() == 0) {
    			selectedCount = 1;
    			mCheckListener.onCheckChangeListener(selectedCount);
    		} else {
	    		if (item.isSelected()) {
	    			((CheckBox)holder.getView(R.id.check_box)).setChecked(true);
				} else {
					((CheckBox)holder.getView(R.id.check_box)).setChecked(false);
				}
    		}
    		// The position is zero-based, so the first row shows 1.
    		holder.setText(R.id.order_index, String.valueOf(p+1));
    		holder.setText(R.id.order_cunsume_time, item.getUseTime());
    		((CheckBox)holder.getView(R.id.check_box)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (mCheckListener != null) {
					}
				}
			});
			//项选中
			if (item.getIsChecked() == 1) {
				holder.getView(R.id.check_box).setVisibility(View.INVISIBLE);
				holder.getView(R.id.venue_name).setSelected(true);
	    		holder.getView(R.id.order_cunsume_time).setSelected(true);
	    		holder.getView(R.id.order_index).setSelected(true);
			} else {
				holder.getView(R.id.check_box).setVisibility(View.VISIBLE);
				holder.getView(R.id.venue_name).setSelected(false);
	    		holder.getView(R.id.order_cunsume_time).setSelected(false);
	    		holder.getView(R.id.order_index).setSelected(false);
			}
		}
    	//item状态
        if (item.getIsChecked() == 1) {
        	if (orderType == 2) {
        		holder.getView(R.id.check_box).setVisibility(View.INVISIBLE);
			}
        	((TextView)holder.getView(R.id.order_status)).setTextColor(Color.parseColor("#0cb614"));
        	holder.setText(R.id.order_status, "已验证");
        	((TextView)holder.getView(R.id.order_status)).setSelected(true);
        } else {
        	if (orderType == 2) {
        		holder.getView(R.id.check_box).setVisibility(View.VISIBLE);
			}
        	((TextView)holder.getView(R.id.order_status)).setSelected(false);
        	((TextView)holder.getView(R.id.order_status)).setTextColor(Color.parseColor("#0ebaf2"));
        	holder.setText(R.id.order_status, "未验证");
        }
        
    }
  //setter
    public void setCheckListener(OnCheckChangeListener l){
    	this.mCheckListener = l;
    }
}
