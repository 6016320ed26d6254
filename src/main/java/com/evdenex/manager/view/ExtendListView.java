package com.evdenex.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExtendListView extends ListView {
	public ExtendListView(Context context) {
		super(context);
	}

	public ExtendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExtendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Allow the list to take as much height as its items need, so all rows are shown
		int expandedSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedSpec);
		
	}

}
