/*
 * Base for the dialog classes: it stores a positive and a negative click listener that subclasses
 * call when their buttons are tapped.
 */
package com.evdenex.manager.utils;

/**
 * dialog基类
 */
public class BaseDialog {
	
	// 肯定性点击监听器
	protected OnPositiveClickListener mPositiveListener;
	// 否定性点击监听器
	protected OnNegativeClickListener mNegativeListener;
	
	//肯定性点击监听器
	public interface OnPositiveClickListener {
		void onPositiveClickListener();
	}
	//否定性点击监听器
	public interface OnNegativeClickListener {
		/**
		 * The negative listener's only callback keeps the name onPositiveClickListener, and
		 * callers invoke that name for negative actions.
		 */
		void onPositiveClickListener();
	}
	//设置肯定性点击监听器
	public void setOnPositiveListener(OnPositiveClickListener listener) {
		mPositiveListener = listener;
	}
	//设置否定性点击监听器
	public void setOnNegativeListener(OnNegativeClickListener listener) {
		mNegativeListener = listener;
	}
	
	
}
