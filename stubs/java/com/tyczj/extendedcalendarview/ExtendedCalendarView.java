/*
 * Stand-in for ExtendedCalendarView (not served): it hands on to the framework's CalendarView
 * and reports the picked day as a Day.
 */
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.FrameLayout;

public class ExtendedCalendarView extends FrameLayout implements CalendarView.OnDateChangeListener {
    private OnDayClickListener listener;

    public interface OnDayClickListener {
        void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
    }

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CalendarView calendar = new CalendarView(context);
        calendar.setOnDateChangeListener(this);
        addView(calendar);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            // The adapter is always null, and position is the day less one (the 5th gives 4)
            // rather than a grid cell as in the real view.
            listener.onDayClicked(null, view, dayOfMonth - 1, dayOfMonth, new Day(year, month, dayOfMonth));
        }
    }
}
