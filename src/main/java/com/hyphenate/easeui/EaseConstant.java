package com.hyphenate.easeui;

/**
 * Constants shared by the chat screens; the app's Constant extends it.
 */
public class EaseConstant {
	public static final String EXTRA_USER_ID = "userId";
	public static final String EXTRA_CHAT_TYPE = "chatType";
}
