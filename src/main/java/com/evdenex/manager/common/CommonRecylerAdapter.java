/*
 * Base RecyclerView adapter. Each row is inflated from one layout into a BaseViewHolder and bound
 * through the subclass's convert, and a tap goes to the listener when one is set. The list is kept
 * by reference, so the caller changes it and then notifies the adapter.
 */
package com.evdenex.manager.common;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list: one row layout, subclasses fill rows in convert, and a tap
 * reaches the OnItemClickListener.
 */
public abstract class CommonRecylerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
	protected final List<T> mDataList;
	private final int mLayoutId;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, BaseViewHolder viewHolder, int position);
	}

	public CommonRecylerAdapter(List<T> dataList, int layoutId) {
		mDataList = dataList;
		mLayoutId = layoutId;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public abstract void convert(BaseViewHolder holder, T item, int position) throws Exception;

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// The position is read when the tap happens rather than when the holder is
					// created, because the holder is reused for other rows. It can be NO_POSITION
					// (-1) while layout changes are pending.
					mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		try {
			convert(holder, mDataList.get(position), position);
		} catch (Exception e) {
			Log.e("CommonRecylerAdapter", "convert failed at " + position, e);
		}
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}
}
