/*
 * Supplies a fixed two-entry list to a WheelView. getItem builds or reuses a centered TextView for
 * the given index, and the count is always two.
 */
package com.evdenex.manager.sex;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The sex picker's items: 男 at 0, 女 at 1.
 */
public class SexWheelAdapter implements WheelViewAdapter {
	private static final String[] SEXES = {"男", "女"};
	private final Context mContext;

	public SexWheelAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Reuses the recycled view only when it is already a TextView; any other view passed in is
		// ignored and a new TextView is built.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		text.setText(SEXES[index]);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setPadding(0, 16, 0, 16);
		return text;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public int getItemsCount() {
		return SEXES.length;
	}

	/**
	 * The entries never change, so observers are neither stored nor notified.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
