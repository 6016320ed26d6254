/*
 * Binds member-card account rows, showing the name, amount and number, plus a confirm button whose
 * label and clickability follow the account state. Taps on the button are passed, with the row
 * position and the button, to the listener set through setOnOrderConfirmListener.
 */
package com.evdenex.manager.adapter;

import android.content.Context;
import android.view.View;

import com.evdenex.manager.R;
import com.evdenex.manager.bean.AccountInfo;

import java.util.LinkedList;

/**
 * 
 * 会员卡消费列表适配器
 *
 */
public class MemberPayAdapter extends CommonAdapter<AccountInfo> {
	private OnOrderConfirmListener mOrderConfirmListener;
	private Context mContext;

	public MemberPayAdapter(Context context, LinkedList<AccountInfo> newList, int layoutId) {
		super(context, newList, layoutId);
		mContext=context;
	}

	/**
	 * Left empty; the position-aware overload below does all the binding.
	 */
	@Override
	public void convert(ViewHolder holder, AccountInfo item) {

	}  

	@Override
	public void convert(ViewHolder holder, AccountInfo item,final int position) {
		super.convert(holder, item, position);
		
		holder.setText(R.id.tv_member_name, item.getAccountName());
		holder.setText(R.id.tv_member_coast_num,item.getPrice());
		holder.setText(R.id.tv_member_num,item.getAccountNum());
		
		// setOnClickListener makes the button clickable, so it is set before the state below.
		holder.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, a tap does nothing and the button stays clickable.
				if(mOrderConfirmListener!=null)
				{
					v.setClickable(false);//按钮不能重复点
					mOrderConfirmListener.onOrderConfirmListener(position,v);
				}
			}
					});
		// State 1 means confirmed; any other value shows the unconfirmed label and re-enables
		// clicks, which also resets a recycled row that an earlier tap had disabled.
		if(item.getAccount_state()==1)
		{//已确认
			holder.setText(R.id.btn_confirm, mContext.getString(R.string.btn_confirmed));//已确认
			holder.getView(R.id.btn_confirm).setClickable(false);
		}else {//未确认
			holder.setText(R.id.btn_confirm, mContext.getString(R.string.btn_un_confirm));//未确认
			holder.getView(R.id.btn_confirm).setClickable(true);
		}
	}
	
	public void setOnOrderConfirmListener(OnOrderConfirmListener mOrderConfirmListener)
	{
		this.mOrderConfirmListener=mOrderConfirmListener;
	}
	
	public interface OnOrderConfirmListener {
		void onOrderConfirmListener(int position,View v);
	}
}
