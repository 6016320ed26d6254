package com.hyphenate.easeui.utils;

import android.os.Environment;

/**
 * Helpers shared by the chat module's screens.
 */
public class EaseCommonUtils {

	/** Whether external storage is mounted and writable. */
	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
