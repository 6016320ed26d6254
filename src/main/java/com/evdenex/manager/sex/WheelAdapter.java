/*
 * Text-based wheel data source: item by index, item count, maximum text length.
 */
package com.evdenex.manager.sex;

public interface WheelAdapter {

	String getItem(int index);

	int getItemsCount();
	
	int getMaximumLength();
}
