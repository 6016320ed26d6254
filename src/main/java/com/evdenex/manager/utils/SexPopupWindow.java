/*
 * Shows a PopupWindow at the bottom of the screen with a two-item gender wheel and reports the
 * choice as the text 1 or 0 through a SaveSexListener. Callers get a shared instance from
 * getInstance. initPopupWindow must give it an Activity context and anchor view before
 * showPopupWindow animates the wheel in and dims the host window. The wheel's change listener
 * keeps sexString and sexInt in step with the selected item. The save button sends sexInt, and
 * every close restores full window opacity.
 */
package com.evdenex.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.evdenex.manager.sex.OnWheelChangedListener;
import com.evdenex.manager.sex.SexWheelAdapter;
import com.evdenex.manager.sex.WheelView;

public class SexPopupWindow {

	private WheelView ll_popup;
	private PopupWindow pop_sex;
	private Context mContext;
	private View parentView;
	private static SexPopupWindow mInstance;

	public SaveSexListener mSaveSexListener;

	private WheelView sexWheel;
	private TextView tv_save_sex;
	private View view;

	private String sexString = "男";
	/**
	 * Value sent on save, as text; it starts at 1 to match wheel item 0.
	 */
	public int sexInt = 1;

	public static SexPopupWindow getInstance() {
		if (mInstance == null) {
			mInstance = new SexPopupWindow();
		}
		return mInstance;
	}

	public void initPopupWindow(Context mContext, View parentView) {
		this.mContext = mContext;
		this.parentView = parentView;
		initSexPop();
	}

	public void showPopupWindow() {
		// No null check here: initPopupWindow must have run, because ll_popup, pop_sex and
		// mContext are set there.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.activity_translate_in));
		pop_sex.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.5f);
	}

	private void initSexPop() {
		view = intSexWheel();
		pop_sex = new PopupWindow(mContext);
		// Finds the same wheel that intSexWheel configured and keeps it as the view to animate.
		ll_popup = (WheelView) view.findViewById(R.id.wheelcity_country);
		pop_sex.setWidth(LayoutParams.MATCH_PARENT);
		pop_sex.setHeight(LayoutParams.WRAP_CONTENT);
		pop_sex.setBackgroundDrawable(new BitmapDrawable());
		pop_sex.setFocusable(true);
		pop_sex.setOutsideTouchable(true);
		pop_sex.setContentView(view);
		tv_save_sex = (TextView) view.findViewById(R.id.tv_save);
		tv_save_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the popup first, then passes sexInt as a string such as "1". The listener
				// must already be set, because it is called without a check.
				pop_sex.dismiss();
				ll_popup.clearAnimation();

				mSaveSexListener.saveSexListener(sexInt + "");
			}
		});
		backgroundAlpha(1f);
		pop_sex.setOnDismissListener(new poponDismissListener());
		// Tapping the outer parent layout closes the popup without reporting a value.
		LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_sex.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	private View intSexWheel() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_sex_regist, null);
		sexWheel = (WheelView) contentView.findViewById(R.id.wheelcity_country);
		sexWheel.setViewAdapter(new SexWheelAdapter(mContext));
		sexWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the wheel's current item rather than newValue. Item 0 gives 男 and 1; any
				// other item gives 女 and 0.
				if (sexWheel.getCurrentItem() == 0) {
					sexString = "男";
					sexInt = 1;
				} else {
					sexString = "女";
					sexInt = 0;
				}
			}
		});

		// Starts on item 0, which matches the 男 and 1 defaults of the fields.
		sexWheel.setCurrentItem(0);

		return contentView;
	}

	/**
	 * Requires an Activity context; sets the host window alpha to 0.5 on show and back to 1 on
	 * close.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

	public void setSexAreaListener(SaveSexListener listener) {
		mSaveSexListener = listener;
	}

	public interface SaveSexListener {
		public void saveSexListener(String sex);
	}

	class poponDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}
}
