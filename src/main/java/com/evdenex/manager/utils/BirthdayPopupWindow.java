/*
 * Shows a date wheel in a PopupWindow at the bottom of the screen and passes the chosen date, as
 * text, to a SaveBirthdayListener. Callers get one shared instance from getInstance. They must
 * call initPopupWindow first, which rebuilds the wheel and popup for the given Activity context
 * and optional starting date. showPopupWindow then slides the panel in and dims the host window.
 * The popup closes on cancel, a tap on the panel container or a touch outside, and each time the
 * dismiss listener restores full window opacity.
 */
package com.evdenex.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.evdenex.manager.R;
import com.evdenex.manager.birthday.ScreenInfo;
import com.evdenex.manager.birthday.WheelMain;

import java.util.Calendar;

public class BirthdayPopupWindow {

	private LinearLayout ll_popup_birthday;
	private PopupWindow pop_birth;
	private Context mContext;
	private View parentView;
	/**
	 * Created lazily and shared; it keeps the context and views from the latest initPopupWindow
	 * call.
	 */
	private static BirthdayPopupWindow mInstance;
	/**
	 * Starting date as year, month and day joined by '-', or null to start on today.
	 */
	private String birthday;
	public SaveBirthdayListener mSaveBirthdayListener;

	private WheelMain wheelMain;
	private TextView tv_cancel;
	private TextView tv_save_birthday;

	String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = { "2", "4", "6", "9", "11" };

	public static BirthdayPopupWindow getInstance() {
		if (mInstance == null) {
			mInstance = new BirthdayPopupWindow();
		}
		return mInstance;
	}

	public void initPopupWindow(Context mContext, View parentView) {
		this.mContext = mContext;
		this.parentView = parentView;
		// Clears any earlier birthday so the wheel opens on the current date.
		this.birthday = null;
		initBirthPop();
	}

	public void initPopupWindow(Context mContext, View parentView,
			String birthday) {
		this.mContext = mContext;
		this.parentView = parentView;
		this.birthday = birthday;
		initBirthPop();
	}

	public void showPopupWindow() {
		// Stops a show before initPopupWindow has supplied a context and built the popup.
		if (mContext != null) {
			ll_popup_birthday.startAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.activity_translate_in));
			pop_birth.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			backgroundAlpha(0.5f);
		}
	}

	@SuppressWarnings("static-access")
	private void initBirthPop() {
		View timePickerView = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_birthday_regist, null);

		// Because of this cast, the context given to initPopupWindow must be an Activity;
		// backgroundAlpha relies on the same cast.
		ScreenInfo screenInfo = new ScreenInfo((Activity) mContext);
		wheelMain = new WheelMain(timePickerView);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.setEND_YEAR(year);

		// 如果生日不为空,显示生日,否则默认显示系统时间
		if (!TextUtils.isEmpty(birthday)) {
			// Needs three numeric parts split on '-'. The month is reduced by one to match the
			// zero-based Calendar.MONTH passed in the else branch, so "1990-05-20" passes 1990, 4,
			// 20.
			String[] nyr = birthday.split("-");
			Logger.e("生日匹配",
					nyr[0] + "-------" + nyr[1] + "---------" + nyr[2]);
			wheelMain.initDateTimePicker(Integer.parseInt(nyr[0]),
					Integer.parseInt(nyr[1]) - 1, Integer.parseInt(nyr[2]));
		} else {
			Logger.e("默认当前日期", year + "-------" + month + "---------" + day
					+ "------------" + birthday);
			wheelMain.initDateTimePicker(year, month, day);
		}

		pop_birth = new PopupWindow(mContext);
		ll_popup_birthday = (LinearLayout) timePickerView
				.findViewById(R.id.timePicker1);
		pop_birth.setWidth(LayoutParams.MATCH_PARENT);
		pop_birth.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty background, together with focusable and outside-touchable, lets outside touches
		// and back presses close the popup.
		pop_birth.setBackgroundDrawable(new BitmapDrawable());
		pop_birth.setFocusable(true);
		pop_birth.setOutsideTouchable(true);
		pop_birth.setContentView(timePickerView);

		tv_cancel = (TextView) timePickerView.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tv_save_birthday = (TextView) timePickerView.findViewById(R.id.tv_save);
		tv_save_birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String time = wheelMain.getTime();
				// The text from getTime is split on '-': nyr[1] is read as the month and nyr[2] as
				// the day.
				String[] nyr = time.split("-");

				Log.e("onClick", "---------------------onClick: " + nyr[1]
						+ "------------------" + nyr[2]);
				// 小月没有31日,选中时不保存
				for (int i = 0; i < months_little.length; i++) {
					if (months_little[i].equals(nyr[1]) && nyr[2].equals("31")) {
						return;
					}
				}
				// Called with no null check, so setBirthdayAreaListener must run before the user
				// can tap save.
				mSaveBirthdayListener.saveBirthdayListener(time);
			}
		});

		// Resets the host window to full opacity while the popup is built; showPopupWindow later
		// dims it to 0.5.
		backgroundAlpha(1f);
		pop_birth.setOnDismissListener(new poponDismissListener());
		LinearLayout parent = (LinearLayout) timePickerView
				.findViewById(R.id.timePicker1);
		// timePicker1 is the same container that showPopupWindow animates, so tapping it closes
		// the popup.
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Needs a prior initPopupWindow, because both the popup and the animated panel are created
	 * there.
	 */
	public void dismiss() {
		pop_birth.dismiss();
		ll_popup_birthday.clearAnimation();
	}

	/**
	 * Sets the host Activity window's alpha: 0.5 while the popup shows, 1 after it closes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public void setBirthdayAreaListener(SaveBirthdayListener listener) {
		mSaveBirthdayListener = listener;
	}

	public interface SaveBirthdayListener {
		public void saveBirthdayListener(String time);
	}

	/**
	 * Restores full opacity on every close, whatever caused it.
	 */
	class poponDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}
}
