/*
 * A ListView in single-choice mode that works as a picker. setViewAdapter wraps a WheelViewAdapter
 * in a BaseAdapter, and a tap on a row calls setCurrentItem. setCurrentItem checks that row and
 * notifies every registered changing listener with the old and new index. mCurrentItem starts at 0
 * and is the only selection state kept here.
 */
package com.evdenex.manager.sex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice picker: it lists the adapter's items, and a tap makes one current and tells the
 * changing listeners.
 */
public class WheelView extends ListView {
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private int mCurrentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	public void setViewAdapter(final WheelViewAdapter adapter) {
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getItemsCount();
			}

			@Override
			public Object getItem(int position) {
				// Item and id are just the position; the rows themselves are drawn by the wrapped
				// adapter's getItem.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return adapter.getItem(position, convertView, parent);
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		int old = mCurrentItem;
		mCurrentItem = index;
		setItemChecked(index, true);
		// Listeners fire only on a change. For example, calling setCurrentItem(0) at start checks
		// row 0, but old and new are both 0, so no listener is told.
		if (old != index) {
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}
}
