/*
 * A ViewPager whose touch handling swallows exceptions thrown by the base class. A failed
 * intercept is treated as no intercept, and a failed touch is treated as not consumed, so the
 * gesture goes on rather than crashing.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EaseViewPager extends ViewPager {

    public EaseViewPager(Context context) {
        super(context);
    }

    public EaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 捕获父类拦截触摸事件时抛出的IllegalArgumentException，出错时不拦截
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        try {
            intercept = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return intercept;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
