/*
 * Lists further endpoint addresses of the same venue management service, each concatenated from
 * serverPath_base when the class initializes. The base comes from the system property
 * Urls.serverPath_base, a key separate from the one URLDataConstant reads, so the two classes can
 * point at different hosts if only one property is set.
 */
package com.evdenex.manager.utils;

/**
 * Every field here, unlike in URLDataConstant, is non-final, so code can overwrite a single
 * address at runtime; reassigning serverPath_base afterwards does not rebuild the others.
 */
public class Urls {

	/**
	 * uploadPhotos_path and findBVenueEmployeeInfos_path repeat the paths of VENUE_POST_PHOTOS and
	 * VENUE_GET_EMPLOYEE, and they resolve to the same addresses only when both base properties
	 * agree.
	 */
	public static String serverPath_base =System.getProperty("Urls.serverPath_base", "https://app.api.venue-service.example");

	//登录入口
	public static String login_path = serverPath_base+"/login/login.do";
	//发送验证码接口
	public static String sendCodeToLogin_path = serverPath_base+"/venueMobileManage/sendCodeToLogin";
	//免密码登陆
	public static String noPassLogin_path = serverPath_base+"/venueMobileManage/noPassLogin";
	//密码登陆
	public static String passLogin_path = serverPath_base+"/venueMobileManage/passLogin";
	//用户信息
	public static String getSimleInfoByIds_path = serverPath_base+"/venueMobileManage/getSimleInfoByIds.do";
	//上传图片路径
	public static String uploadPhotos_path = serverPath_base+"/venueMobileManage/uploadPhotos";
	//我的场馆好友列表
	public static String findBVenueFriend_path = serverPath_base+"/venueMobileManage/findBVenueFriend";
	//获取好友信息
	public static String findBVenueFriendInfosByID_path = serverPath_base+"/venueMobileManage/findBVenueFriendInfosByID";
	//备注好友名字
	public static String updateBVenueFriendName_path = serverPath_base+"/venueMobileManage/updateBVenueFriendName";
	//验证短信验证码是否正确
	public static String checkYZM_path = serverPath_base+"/venueMobileManage/checkYZM";
	//修改密码
	public static String changePass_path = serverPath_base+"/venueMobileManage/changePass";
	//退出登陆地址
	public static String userLogout_path = serverPath_base+"/venueMobileManage/userLogout";
	//获取个人账户信息
	public static String findBVenueMemberInfosByID_path	 = serverPath_base+"/venueMobileManage/findBVenueMemberInfosByID";
	//获取员工列表
	public static String findBVenueEmployeeInfos_path = serverPath_base+"/venueMobileManage/findBVenueEmployeeInfos";
	//检查更新接口
	public static String checkUpdate_path = serverPath_base+"/venueMobileManage/checkUpdate.do";
	//员工停用
	public static String stopUseEmployee_path = serverPath_base+"/venueMobileManage/stopUseEmployee";
	//获取签到的会员信息
	public static String showVenueSignMemberInfos_path = serverPath_base+"/venueMobileManage/showVenueSignMemberInfos";

}
