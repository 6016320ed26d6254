/*
 * Keeps one process-wide helper that starts the Hyphenate chat client and holds an in-memory
 * contact map keyed by user name. init must run first, because it stores the context that
 * updateDBContactList needs to open the contacts store.
 */
package com.evdenex.manager;

import android.content.Context;

import com.evdenex.manager.db.UserDao;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 环信聊天的初始化入口，以及本地联系人列表
 */
public class HuanXinHelper {
	private static HuanXinHelper instance;
	private Context mContext;
	private Map<String, EaseUser> contactList = new LinkedHashMap<String, EaseUser>();

	public static synchronized HuanXinHelper getInstance() {
		if (instance == null) {
			instance = new HuanXinHelper();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		EMClient.getInstance().init(context);
	}

	/** Reloads the contact list from the contacts table. */
	public void updateDBContactList() {
		// The map is replaced rather than refilled, so a map taken earlier from getContactList
		// keeps its old entries.
		contactList = new UserDao(mContext).getContactList();
	}

	public Map<String, EaseUser> getContactList() {
		return contactList;
	}
}
