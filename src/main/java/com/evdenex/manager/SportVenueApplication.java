/*
 * Sets up the app process once: it installs MultiDex, starts the chat SDK helper, the OkGo HTTP
 * client and UMeng sharing with WeChat and Sina Weibo keys, and keeps a static handle to itself.
 * It also tracks opened activities so they can all be finished at once, and wraps
 * SharedPreferences for login data. Per-account fields live in a file named "sport_user" plus the
 * phone number, while the current account and the device number live in the plain "sport_user"
 * file, so callers normally read getCurrentAccount first and pass it as telephone.
 */
package com.evdenex.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

import java.util.ArrayList;
import java.util.List;

public class SportVenueApplication extends Application {
    public static Context applicationContext;
    public static String currentUserNick = "";
    private static SportVenueApplication instance;

    public final String PREF_USERNAME = "username";

    /**
     * Static, so one list is shared by every caller; entries leave only through finishAllActivity,
     * which clears the whole list.
     */
    private static List<Activity> activityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        applicationContext = this;
        instance = this;
        // 环信SDK初始化
        HuanXinHelper.getInstance().init(applicationContext);

		OkGo.init(this);

		Config.DEBUG = true;
		QueuedWork.isUseThreadPool = false;
		UMShareAPI.get(this);

		// 微信 appid
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// 新浪微博(第三个参数为回调地址)
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");


	}

    public static SportVenueApplication getInstance() {
        return instance;
    }

	  @Override
	    protected void attachBaseContext(Context base) {
	        super.attachBaseContext(base);
	        // attachBaseContext runs before onCreate, so MultiDex is already installed here before
	        // any class from a secondary dex is loaded.
	        MultiDex.install(this);
	    }

	public void addActivity(Activity aty) {
		activityStack.add(aty);
	}

	public void finishAllActivity() {
		int size = activityStack.size();

		// Size is read once before the loop and null entries are skipped; the list is emptied
		// afterwards so a later call finishes nothing twice.
		for (int i = 0; i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}

		activityStack.clear();

	}

	public static void saveUserInfo(Context context, String ddhid, String venueid, String username, String nickName, String photoUrl, String telephone, String type, String password){
        Log.e("onStart: ","   ---------------------------        ");
		// There is one preferences file per phone number, e.g. telephone 123 gives the file
		// sport_user123; an empty telephone falls onto the shared sport_user file that also holds
		// account and deviceNo.
		SharedPreferences share=context.getSharedPreferences("sport_user" + telephone, Context.MODE_APPEND);

		SharedPreferences.Editor edit=share.edit();
		edit.putString("ddhid", ddhid);
		edit.putString("venueid", venueid);
		edit.putString("username", username);
		edit.putString("nickName", nickName);
		edit.putString("photoUrl", photoUrl);
		edit.putString("telephone", telephone);
		edit.putString("type", type);
		edit.putString("password", password);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		edit.commit();
	}

	/**
	 * 获取登录代定位号
	 * @param context
	 * @param telephone
     * @return
     */
	public static String getUserDdhid(Context context,String telephone) {
		// Returns an empty string when nothing was saved for this telephone, as do the other
		// getters below.
		return context.getSharedPreferences("sport_user" + telephone, Context.MODE_PRIVATE).getString("ddhid", "");
	}

	/**
	 * 获取登录场馆id
	 * @param context
	 * @param telephone
     * @return
     */
	public static String getUserVenueid(Context context,String telephone) {
		return context.getSharedPreferences("sport_user" + telephone, Context.MODE_PRIVATE).getString("venueid", "");
	}

	/**
	 * 获取账号类型
	 * @param context
	 * @param telephone
     * @return
     */
	public static String getUserType(Context context,String telephone) {
		return context.getSharedPreferences("sport_user" + telephone, Context.MODE_PRIVATE).getString("type", "");
	}

	/**
	 * 设置账号类型
	 * @param context
	 * @param telephone
	 * @param type
     */
	public static void setUserType(Context context, String telephone, String type) {
		SharedPreferences share=context.getSharedPreferences("sport_user" + telephone, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=share.edit();
		edit.putString("type", type);
		edit.commit();
	}

	/**
	 * 保存当前登录的手机号码
	 * @param context
	 * @param account
     */
	public static void saveCurrentAccount(Context context, String account) {
		SharedPreferences share=context.getSharedPreferences("sport_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=share.edit();
		edit.putString("account", account);
		edit.commit();
	}

	/**
	 * 获取当前的登录手机号码
	 * @param context
     * @return
     */
	public static String getCurrentAccount(Context context) {
		return context.getSharedPreferences("sport_user", Context.MODE_PRIVATE).getString("account", "");
	}

	/**
	 * 获取登录密码
	 * @param context
	 * @param telephone
     * @return
     */
	public static String getCurrentPassword(Context context, String telephone) {
		return context.getSharedPreferences("sport_user" + telephone, Context.MODE_PRIVATE).getString("password", "");
	}

	/**
	 *获取场地设备编号
	 * @param context
	 * @return
     */
	public static String getDeviceNo(Context context) {
		return context.getSharedPreferences("sport_user", Context.MODE_PRIVATE).getString("deviceNo", "");
	}

	public static String setDeviceNo(Context context,String deviceNo) {
		// commit finishes before the read below, so the returned value is the one just stored.
		context.getSharedPreferences("sport_user", Context.MODE_PRIVATE).edit().putString("deviceNo", deviceNo).commit();
		return getDeviceNo(context);
	}
}
