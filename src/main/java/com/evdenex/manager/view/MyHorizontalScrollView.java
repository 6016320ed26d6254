/*
 * A horizontal strip that builds one child per adapter position inside its own LinearLayout, and
 * reports taps with their position. initDatas fills count cells first. Later adapter changes
 * rebuild the strip from getCount().
 */
package com.evdenex.manager.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evdenex.manager.adapter.HorizontalScrollViewAdapter;

/**
 * 横向滚动的日期条，按适配器逐格排开，点击一格回调 OnItemClickListener
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private LinearLayout mContainer;
	private HorizontalScrollViewAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is the single child a HorizontalScrollView allows. A new LinearLayout lays its
		// children out horizontally.
		mContainer = new LinearLayout(context);
		addView(mContainer);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void initDatas(HorizontalScrollViewAdapter adapter, int count) {
		this.mAdapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fill(mAdapter.getCount());
			}
		});
		fill(count);
	}

	private void fill(int count) {
		// Every fill discards the old views and calls getView with no view to reuse.
		mContainer.removeAllViews();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View item = mAdapter.getView(i, null, mContainer);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is checked at tap time, so it may be set after filling.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(v, position);
					}
				}
			});
			mContainer.addView(item);
		}
	}
}
