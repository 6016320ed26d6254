/*
 * An item decoration that reserves mSize pixels after each child and paints that gap. The gap is
 * below the child when the orientation is 1, and to its right for any other value.
 */
package com.evdenex.manager.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line between a RecyclerView's rows: horizontal lines for a vertical list (orientation 1),
 * vertical lines otherwise.
 */
public class DivderLine extends RecyclerView.ItemDecoration {
	public static final int VERTICAL = 1;
	private final int mOrientation;
	private final Paint mPaint = new Paint();
	/**
	 * Size in pixels, 1 by default. The Paint stays black until setColor is called.
	 */
	private int mSize = 1;

	public DivderLine(int orientation) {
		mOrientation = orientation;
	}

	public void setSize(int size) {
		mSize = size;
	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == VERTICAL) {
			// Every child gets the offset, the last one included.
			outRect.set(0, 0, 0, mSize);
		} else {
			outRect.set(0, 0, mSize, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (mOrientation == VERTICAL) {
				// The line spans the parent's width inside its horizontal padding, from the
				// child's bottom edge down mSize pixels.
				c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
			} else {
				c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
			}
		}
	}
}
