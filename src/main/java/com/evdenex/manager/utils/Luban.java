/*
 * A builder around the top.zibin.luban compressor. get makes a fresh instance each time. load,
 * putGear and setCompressListener store settings, and launch starts one asynchronous compression
 * that reports to the listener.
 */
package com.evdenex.manager.utils;

import android.content.Context;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Image compression by gear: the first gear keeps more detail, the third compresses hardest.
 */
public class Luban {
	public static final int FIRST_GEAR = 1;
	public static final int THIRD_GEAR = 3;
	private final Context mContext;
	private File mFile;
	private int mGear = THIRD_GEAR;
	private OnCompressListener mListener;

	private Luban(Context context) {
		mContext = context;
	}

	public static Luban get(Context context) {
		return new Luban(context);
	}

	public Luban load(File file) {
		mFile = file;
		return this;
	}

	public Luban putGear(int gear) {
		mGear = gear;
		return this;
	}

	public Luban setCompressListener(OnCompressListener listener) {
		mListener = listener;
		return this;
	}

	public void launch() {
		// Only gear 1 takes the first branch. THIRD_GEAR, the default, and any other value all use
		// the second call's arguments.
		if (mGear == FIRST_GEAR) {
			top.zibin.luban.Luban.compressAsync(mContext, mFile, 1920, 85, mListener);
		} else {
			top.zibin.luban.Luban.compressAsync(mContext, mFile, 1280, 60, mListener);
		}
	}
}
