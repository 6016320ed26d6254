package com.evdenex.manager.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evdenex.manager.widget.BaseSwipeLayout;

/**
 * Swipe-to-close for an activity: its window becomes see-through so the screen below shows while
 * swiping, and the swipe layout in its content takes drags from the given edge.
 */
public class SwipeHelper {
	private final Activity mActivity;
	private int mEdgeDp = 16;

	public SwipeHelper(Activity activity) {
		mActivity = activity;
	}

	public void onActivityCreate() {
		mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setSwipeEdge(int edgeDp) {
		mEdgeDp = edgeDp;
	}

	public void onPostCreate() {
		BaseSwipeLayout layout = BaseSwipeLayout.find(mActivity.getWindow().getDecorView());
		if (layout != null) {
			layout.setEdgeSize((int) (mEdgeDp * mActivity.getResources().getDisplayMetrics().density));
		}
	}
}
