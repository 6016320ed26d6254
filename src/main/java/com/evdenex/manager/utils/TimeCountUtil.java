/*
 * Runs a countdown that disables a resend control and shows the seconds left, then re-enables it
 * with a fixed label when time runs out. Each constructor fills one of three view fields. onTick
 * and onFinish update whichever is set, checking the Button first, then the resend TextView, then
 * the send-code TextView. Calling start from CountDownTimer begins the countdown.
 */
package com.evdenex.manager.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

	private Button view_time;
	private TextView tv_time;
	private TextView tv_sendcode;
	private int which = -1;

	public TimeCountUtil(long millisInFuture, long countDownInterval,
			Button view) {
		super(millisInFuture, countDownInterval);
		this.view_time = view;
	}

	public TimeCountUtil(long millisInFuture, long countDownInterval,
			TextView resend) {
		super(millisInFuture, countDownInterval);
		this.tv_time = resend;
	}

	public TimeCountUtil(long millisInFuture, long countDownInterval,
			TextView sendcode, int which) {
		super(millisInFuture, countDownInterval);
		this.tv_sendcode = sendcode;
		this.which = which;
	}

	@Override
	public void onFinish() {
		if (view_time != null) {
			view_time.setText("重新获取");
			view_time.setClickable(true);
		} else if (tv_time != null) {
			tv_time.setClickable(true);
			tv_time.setTextColor(Color.BLACK);
			tv_time.setText("重发");
		} else if (tv_sendcode != null) {
			tv_sendcode.setText("获取验证码");
			tv_sendcode.setClickable(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (view_time != null) {
			view_time.setClickable(false);
			// Integer division drops the fraction: 59500 ms left shows as 59.
			view_time.setText("重新获取" + millisUntilFinished / 1000);
		} else if (tv_time != null) {
			tv_time.setClickable(false);
			// Grey while counting; onFinish sets it back to black.
			tv_time.setTextColor(Color.parseColor("#A7A7A7"));
			tv_time.setText(millisUntilFinished / 1000 + "秒后重发");
		} else if (tv_sendcode != null) {
			tv_sendcode.setClickable(false);
			tv_sendcode.setText("重新发送" + "(" + millisUntilFinished / 1000
					+ ")");
		}
	}

}
