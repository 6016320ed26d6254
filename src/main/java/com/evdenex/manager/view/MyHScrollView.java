/*
 * A HorizontalScrollView that passes every scroll change to each registered listener, in the order
 * they were added, after its own handling. This lets several views follow one scroll.
 */
package com.evdenex.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.evdenex.manager.util.OnScrollChangedListenerImp2;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动时通知所有登记的监听者，让表头和各行一起滚动
 */
public class MyHScrollView extends HorizontalScrollView {
	private final List<OnScrollChangedListenerImp2> mListeners = new ArrayList<OnScrollChangedListenerImp2>();

	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListenerImp2 listener : mListeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void AddOnScrollChangedListener(OnScrollChangedListenerImp2 listener) {
		// There is no duplicate check, so a listener added twice is called twice per change.
		mListeners.add(listener);
	}
}
