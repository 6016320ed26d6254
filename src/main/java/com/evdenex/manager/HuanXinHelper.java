package com.evdenex.manager;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * 环信聊天的初始化入口
 */
public class HuanXinHelper {
	private static HuanXinHelper instance;

	public static synchronized HuanXinHelper getInstance() {
		if (instance == null) {
			instance = new HuanXinHelper();
		}
		return instance;
	}

	public void init(Context context) {
		EMClient.getInstance().init(context);
	}
}
