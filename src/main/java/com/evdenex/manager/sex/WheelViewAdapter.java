/*
 * View-based wheel data source: it builds item views and an empty-slot view, each taking a
 * convertView for reuse, reports the item count and registers or unregisters data-change
 * observers.
 */
package com.evdenex.manager.sex;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	int getItemsCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
