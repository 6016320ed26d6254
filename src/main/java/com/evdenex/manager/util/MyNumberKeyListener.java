/*
 * Key listener that accepts only the digits 0 to 9 and requests the phone-style input type.
 */
package com.evdenex.manager.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只允许输入数字
 */
public class MyNumberKeyListener extends NumberKeyListener {
	@Override
	protected char[] getAcceptedChars() {
		return "0123456789".toCharArray();
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
