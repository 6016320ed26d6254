/*
 * Holds the full endpoint addresses of the venue management service as string constants, each
 * built by appending a /venueMobileManage path to a base address. The base is read once from the
 * system property URLDataConstant.BASE_URL when the class initializes, falling back to the
 * built-in host, so that property has to be set before any constant here is first used.
 */
package com.evdenex.manager.utils;

/**
 * BASE_URL is not final and can be reassigned, but every constant below is concatenated only once,
 * during class initialization, so a later reassignment changes none of them; BASE_URL must also
 * stay declared above them, since Java rejects a static initializer that reads a later static
 * field by simple name.
 */
public class URLDataConstant {

	//正式服务器
	public static String BASE_URL = System.getProperty("URLDataConstant.BASE_URL", "https://app.api.venue-service.example");  

	/**
	 * Takes whatever BASE_URL held at class initialization; with no property set, this is the
	 * default host followed by /venueMobileManage/firstCheckCode.
	 */
	public static final String VENUE_VERIFY_FIRST = BASE_URL
			+ "/venueMobileManage/firstCheckCode";

	public static final String VENUE_VERIFY_SECOND = BASE_URL
			+ "/venueMobileManage/updateCheckCodeForEmp";

	public static final String VENUE_GET_EMPLOYEE = BASE_URL
			+ "/venueMobileManage/findBVenueEmployeeInfos";

	public static final String VENUE_GET_ORDER_HISTORY = BASE_URL
			+ "/venueMobileManage/findBVenueOrdersByDate";

	public static final String VENUE_GET_PRODUCT_INFOS = BASE_URL
			+ "/venueMobileManage/findVenueProductsInfo";

	public static final String VENUE_GET_PRODUCT_INFO_DETAIL = BASE_URL
			+ "/venueMobileManage/findVenueProductById";

	public static final String VENUE_POST_PHOTOS = BASE_URL
			+ "/venueMobileManage/uploadPhotos";

	// 获取场馆运动项目
	public static final String VENUE_GET_VENUE_SPORTS = BASE_URL
			+ "/venueMobileManage/findVenueSports";

	// 发起商品上线
	public static final String VENUE_POST_VENUE_CARDS = BASE_URL
			+ "/venueMobileManage/newBVenueCardProduct";

	// 商品上下架
	public static final String VENUE_POST_VENUE_CARD_UPDOWN = BASE_URL
			+ "/venueMobileManage/productUpOrDown";

	// 发起商品信息更改
	public static final String VENUE_POST_VUNUE_UPDATE_PRODUCT = BASE_URL
			+ "/venueMobileManage/updateBVenueCardProduct";

	/**
	 * Unlike most entries here, this path ends in .do; VENUE_SHOW_QR at the end is the
	 * firstCheckCode path of VENUE_VERIFY_FIRST with .do added, so the two are distinct addresses.
	 */
	public static final String SAVE_USER_VENUE_BUSINESS_LOG = BASE_URL
			+ "/venueMobileManage/saveUserBussinessLog.do";

	// 上传头像
	public static final String UPLOADHEADPIC_PAHT = BASE_URL
			+ "/venueMobileManage/uploadHeadPic";

	// 获取个人信息
	public static final String SHOWCARDINFOS_PAHT = BASE_URL
			+ "/venueMobileManage/showCardInfos";

	// 更新个人信息
	public static final String UPDATECARDINFOS_PAHT = BASE_URL
			+ "/venueMobileManage/updateCardInfos";

	// 同步错误日志到场馆系统
	public static final String SAVETHIRDEXCEPTIONS_PAHT = BASE_URL
			+ "/venueMobileManage/saveThirdExceptions";

	// 手环刷卡签到
	public static final String VENUE_SIGN_INFOS_BRACELET = BASE_URL
			+ "/venueMobileManage/signByBracetlet";

	// 电话号码方式签到
	public static final String VENUE_SIGN_INFOS_TELPHONE = BASE_URL
			+ "/venueMobileManage/signByPhone";
	
	//签到流水
	public static final String  VENUE_SIGN_INFOS_LIST = BASE_URL +"/venueMobileManage/signInfosList";
	
	
	//会员签到历史
	public static final String VENUE_SHOW_MEMBER_SIGN_HISTORY = BASE_URL +"/venueMobileManage/showVenueMemberSignHistoryInfos";
	
	
	//场馆管理员二维码接口
	public static final String VENUE_SHOW_QR = BASE_URL + "/venueMobileManage/firstCheckCode.do";
	
}
