package com.evdenex.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout the user can swipe away: a drag that starts within the edge and travels past a third of
 * the width, in any direction, reports complete() to the OnFinishScroll.
 */
public class BaseSwipeLayout extends FrameLayout {
	private OnFinishScroll mOnFinishScroll;
	private int mEdge = Integer.MAX_VALUE;
	private float mDownX;
	private float mDownY;
	private boolean mTracking;

	public interface OnFinishScroll {
		void complete();
	}

	public BaseSwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFinishScroll(OnFinishScroll onFinishScroll) {
		mOnFinishScroll = onFinishScroll;
	}

	/** Only drags that start within this many pixels of an edge count. */
	public void setEdgeSize(int edge) {
		mEdge = edge;
	}

	/** Lets the view take the touches a swipe is made of. */
	public void onClickView(BaseSwipeLayout view) {
		view.setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				mTracking = Math.min(mDownX, getWidth() - mDownX) <= mEdge || Math.min(mDownY, getHeight() - mDownY) <= mEdge;
				break;
			case MotionEvent.ACTION_UP:
				float distance = Math.max(Math.abs(event.getX() - mDownX), Math.abs(event.getY() - mDownY));
				if (mTracking && distance > Math.min(getWidth(), getHeight()) / 3f && mOnFinishScroll != null) {
					mOnFinishScroll.complete();
				}
				mTracking = false;
				break;
			default:
				break;
		}
		return super.onTouchEvent(event) || mTracking;
	}

	/** The first BaseSwipeLayout in a view tree, or null. */
	public static BaseSwipeLayout find(View view) {
		if (view instanceof BaseSwipeLayout) {
			return (BaseSwipeLayout) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				BaseSwipeLayout found = find(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
