/*
 * Binds each DaKaItem to an item_daka_records row: a running number, the person's real name,
 * mobile number, sign time and an icon for how they signed.
 */
package com.evdenex.manager.adapter;

import android.support.annotation.NonNull;

import com.evdenex.manager.R;
import com.evdenex.manager.common.BaseViewHolder;
import com.evdenex.manager.common.CommonRecylerAdapter;
import com.evdenex.manager.domain.DaKaBean;

import java.util.List;

public class ListAdapter extends CommonRecylerAdapter<DaKaBean.DaKaItem> {
    public ListAdapter(@NonNull List<DaKaBean.DaKaItem> dataList) {
        super(dataList, R.layout.item_daka_records);
    }

    @Override
    public void convert(BaseViewHolder holder, DaKaBean.DaKaItem item, int position) {
        // Row numbers are 1-based: position 0 shows 1.
        holder.setText(R.id.daka_no,(position+1)+"");
        holder.setText(R.id.daka_name,item.getRealName());
        holder.setText(R.id.daka_phone,item.getMobile());
        holder.setText(R.id.daka_time,item.getSignTime());
        // Type 1 shows the phone-number icon; any other value shows the cuff icon.
        if(item.getType()==1){
            holder.setImageResource(R.id.daka_way,R.drawable.content_icon_phonenum);
        }else{
            holder.setImageResource(R.id.daka_way,R.drawable.content_icon_cuff);
        }

    }
}
