/*
 * Copies a scroll position onto the MyHScrollView given at construction.
 */
package com.evdenex.manager.util;

import com.evdenex.manager.view.MyHScrollView;

/**
 * 把滚动位置同步到给定的滚动条
 */
public class OnScrollChangedListenerImp2 {
	private final MyHScrollView mScrollViewArg;

	public OnScrollChangedListenerImp2(MyHScrollView scrollViewar) {
		mScrollViewArg = scrollViewar;
	}

	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Scrolls only when the x offset differs, which avoids repeated scrollTo calls; when it
		// does scroll, the y offset is copied too.
		if (mScrollViewArg.getScrollX() != l) {
			mScrollViewArg.scrollTo(l, t);
		}
	}
}
