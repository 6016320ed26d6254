package com.evdenex.manager.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text fields such as names and addresses travel Base64-encoded twice (UTF-8, no line breaks).
 */
public class Base64Util {
	public static String encode_encode(String text) {
		String once = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		return Base64.encodeToString(once.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
