/*
 * A plain ImageView subclass with only the XML constructor; it overrides no drawing.
 */
package com.evdenex.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 产品封面图
 */
public class RoundImageView extends ImageView {
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
