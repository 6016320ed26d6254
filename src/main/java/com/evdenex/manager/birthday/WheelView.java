/*
 * Backs each wheel with a plain single-choice ListView. setAdapter copies the adapter's strings
 * into an ArrayAdapter, and mCurrentItem tracks the chosen index apart from the list's own checked
 * state. Listeners are told only when the index actually changes, whether from a tap or from code.
 */
package com.evdenex.manager.birthday;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-choice picker over a WheelAdapter's strings; a tap makes an item current and tells the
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

	public void setAdapter(WheelAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			items.add(adapter.getItem(i));
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
		// Keeps the current index inside a shorter list, which also notifies the listeners; for
		// example, index 30 with 28 items becomes 27. Otherwise the same row is simply checked
		// again in the new adapter.
		if (mCurrentItem >= items.size()) {
			setCurrentItem(items.size() - 1);
		} else {
			setItemChecked(mCurrentItem, true);
		}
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
		setSelection(index);
		if (old != index) {
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}
}
