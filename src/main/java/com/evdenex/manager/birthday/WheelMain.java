/*
 * Turns three WheelView lists into a date picker. Each wheel's index is an offset from its first
 * value: the year is START_YEAR plus the index, and the month and day are the index plus one.
 * initDateTimePicker must run before getTime, because it sets the adapters and adds one listener
 * to the year and month wheels that rebuilds the day list.
 */
package com.evdenex.manager.birthday;

import android.view.View;

import com.evdenex.manager.R;

/**
 * The birthday picker: year, month and day wheels in the given view. The day wheel follows the
 * month's length, and getTime gives "y-m-d".
 */
public class WheelMain {
	private static final int START_YEAR = 1900;
	public int screenheight;
	private int endYear = 2100;
	private final WheelView wv_year;
	private final WheelView wv_month;
	private final WheelView wv_day;

	public WheelMain(View view) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
	}

	public void setEND_YEAR(int endYear) {
		this.endYear = endYear;
	}

	/** month is zero-based, as Calendar.MONTH. */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year.setAdapter(new NumberAdapter(START_YEAR, endYear));
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumberAdapter(1, 12));
		wv_month.setCurrentItem(month);
		updateDays();
		// Clamps the day to the month's length; for example, day 31 in a 30-day month selects
		// index 29, which is day 30.
		wv_day.setCurrentItem(Math.min(day, daysInMonth()) - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	private int daysInMonth() {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.clear();
		// The month index runs 0 to 11, matching Calendar's zero-based months. For example, year
		// index 124 and month index 1 give February 2024, which has 29 days.
		calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
	}

	private void updateDays() {
		wv_day.setAdapter(new NumberAdapter(1, daysInMonth()));
	}

	public String getTime() {
		return (START_YEAR + wv_year.getCurrentItem()) + "-" + (wv_month.getCurrentItem() + 1) + "-" + (wv_day.getCurrentItem() + 1);
	}

	/** The whole numbers from min to max. */
	private static class NumberAdapter implements WheelAdapter {
		private final int min;
		private final int max;

		NumberAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public String getItem(int index) {
			return String.valueOf(min + index);
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
