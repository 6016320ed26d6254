/*
 * Holds app-wide state: a static reference to the running Application, set in onCreate, plus
 * in-memory fields that screens share through getInstance(). These fields are the user id, the
 * selected orders, the cached place selections, the venue id and the service list text. Login
 * name, password and the first-login flag are stored in three separate private SharedPreferences
 * files. Each is written with a synchronous commit and read back with a default. The in-memory
 * fields are lost when the process ends, while the preference values survive restarts.
 */
package com.evdenex.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdenex.manager.bean.Order;
import com.evdenex.manager.bean.PlaceSelectEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate so that getInstance returns the Application object the system created.
     */
    private static MyApplication instance;
	public boolean isFirst = true;
	private String userid;
	private ArrayList<Order> orderList;
	private ArrayList<HashMap<String, ArrayList<PlaceSelectEntity>>> memoryList;
	private String venueid;
	public static boolean isSuccess = false;
	private String serviceListData;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stores the system-created Application so that later getInstance calls return it and
		// share its fields.
		instance = this;
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void setUserName(Context mContext, String userid) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"userName_ login", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sharedPreferences.edit();
		mEditor.putString("userid", userid);
		// commit writes synchronously before returning, so a getUserName call that follows sees
		// the new value.
		mEditor.commit();
	}

	public String getUserName(Context mContext) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"userName_ login", Context.MODE_PRIVATE);
		// Returns "1" when no user id has been stored yet.
		return sharedPreferences.getString("userid", "1");

	}

	// 密码
	public void setPassword(Context mContext, String password) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"password_ login", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sharedPreferences.edit();
		mEditor.putString("password", password);
		mEditor.commit();
	}

	public String getPassword(Context mContext) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"password_ login", Context.MODE_PRIVATE);
		// Returns "1" when no password has been stored yet.
		return sharedPreferences.getString("password", "1");

	}

	// 是否首次登录
	public void setIsFrist(Context mContext, boolean isFirst) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"isFirst_ login", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sharedPreferences.edit();
		mEditor.putBoolean("isFirst", isFirst);
		mEditor.commit();
	}

	public boolean getIsFrist(Context mContext) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"isFirst_ login", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install reports a first login until setIsFrist(context,
		// false) has been stored.
		return sharedPreferences.getBoolean("isFirst", true);

	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public ArrayList<Order> getOrderList() {
		// Lazily creates an empty list so callers never get null; the same list object is then
		// returned each time and is mutated in place by GridViewHSAdapter.
		if (orderList == null)
			orderList = new ArrayList<Order>();
		return orderList;
	}

	/**
	 * Replaces the shared list; an adapter that cached the previous list in its constructor keeps
	 * using that old list.
	 */
	public void setOrderList(ArrayList<Order> orderList) {
		this.orderList = orderList;
	}

	public ArrayList<HashMap<String, ArrayList<PlaceSelectEntity>>> getMemoryList() {
		// Lazily creates the list on first access, so a null set through setMemoryList is replaced
		// by an empty list on the next read.
		if (memoryList == null)
			memoryList = new ArrayList<HashMap<String, ArrayList<PlaceSelectEntity>>>();
		return memoryList;
	}

	public void setMemoryList(
			ArrayList<HashMap<String, ArrayList<PlaceSelectEntity>>> memoryList) {
		this.memoryList = memoryList;
	}

	public String getVenueid() {
		return venueid;
	}

	public void setVenueid(String venueid) {
		this.venueid = venueid;
	}

	public String getServiceListData() {
		return serviceListData;
	}

	public void setServiceListData(String serviceListData) {
		this.serviceListData = serviceListData;
	}

}
