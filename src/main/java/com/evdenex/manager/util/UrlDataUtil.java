/*
 * Holds the server endpoint URLs as static strings, each built once at class initialization by
 * appending a path to a base URL that comes from a system property or falls back to a default.
 */
package com.evdenex.manager.util;

public class UrlDataUtil {
	/**
	 * The derived paths below copy this value when the class loads, so assigning a new base
	 * afterwards leaves every existing path pointing at the old server.
	 */
	public static String serverPath_base=System.getProperty("UrlDataUtil.serverPath_base", "https://api.venueapp.example/venueMobileManage");
	/**
	 * Each path ends with "?", so callers can append query parameters directly.
	 */
	public static String LoginIn_path=serverPath_base+"/userLogin.do?";//管理员登陆
	public static String LoginOut_path=serverPath_base+"/userLogout.do?";//管理员登出
	public static String verify_first=serverPath_base+"/firstCheckCode.do?";//一次验证
	public static String verify_second=serverPath_base+"/updateCheckCode.do?";//二次验证
	public static String verify_history_record=serverPath_base+"/checkCodeHistroyInfos.do?";//预约验证历史记录
	public static String verify_history_record_detail=serverPath_base+"/checkCodeHistroyDetailInfos.do?";//预约历史记录详情
	public static String verify_member_pay_history_record=serverPath_base+"/pay_account_all.do?";//会员支付历史记录
	public static String verify_member_pay_detail=serverPath_base+"/pay_account_orderinfo.do?";//会员支付历史记录详情
	public static String verify_member_pay_confirm=serverPath_base+"/pay_account_confirm.do?";//会员消费支付
	public static String venueProduct_path=serverPath_base+"/venuePlaceProduct.do?";//场馆订场费用数据
	public static String cardProduct_path=serverPath_base+"/cardProduct.do?";//场馆卡类产品数据
	public static String savePayPlace_path=serverPath_base+"/save_pay_place.do?";//保存订场支付结果
	public static String savePayCard_path=serverPath_base+"/save_pay_card.do?";//保存办卡支付结果
	public static String paySuccess_path=serverPath_base+"/pay_success.do?";//获取保存订场和办会员卡成功回调接口
	public static String findNewVersion_path=serverPath_base+"/findNewVersion.do?";//获取最新版本号信息

}
