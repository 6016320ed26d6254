/*
 * Holder for a RecyclerView row. It finds each child view by id the first time it is asked for,
 * then returns it from a cache in the holder. The setters cast the view to the type they need and
 * return the holder so calls can be chained.
 */
package com.evdenex.manager.common;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonRecylerAdapter's row: caches the row's views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public BaseViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public BaseViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}
}
