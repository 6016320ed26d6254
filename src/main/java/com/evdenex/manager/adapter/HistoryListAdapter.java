/*
 * Binds each history item to an item_history_infos row through the shared recycler adapter base,
 * showing its date with the sign-in and total counts.
 */
package com.evdenex.manager.adapter;

import android.support.annotation.NonNull;

import com.evdenex.manager.R;
import com.evdenex.manager.common.BaseViewHolder;
import com.evdenex.manager.common.CommonRecylerAdapter;
import com.evdenex.manager.domain.HistoryBean;

import java.text.ParseException;
import java.util.List;

public class HistoryListAdapter extends CommonRecylerAdapter<HistoryBean.HistoryItem>{

    public HistoryListAdapter(@NonNull List<HistoryBean.HistoryItem> dataList) {
        super(dataList, R.layout.item_history_infos);
    }

    @Override
    public void convert(BaseViewHolder holder, HistoryBean.HistoryItem historyItem, int position) throws ParseException {
        holder.setText(R.id.tv_date, historyItem.getDate());
        // Counts get the unit 人 appended, so a sign count of 12 shows as 12人.
        holder.setText(R.id.tv_signNums, historyItem.getSignNums() + "人");
        holder.setText(R.id.tv_totalNums, historyItem.getTotalNums() + "人");
    }
}
