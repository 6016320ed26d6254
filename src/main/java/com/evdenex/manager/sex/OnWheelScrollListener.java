/*
 * Callback pair fired when a WheelView starts and finishes scrolling.
 */
package com.evdenex.manager.sex;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
