/*
 * Serializable holder for one order's details: the staff member and user involved, the product and
 * venue, type and status codes, the list of booked line items, and the user's identity and
 * named-card fields. Each field has a plain getter and setter that neither checks nor converts the
 * value. Many codes stay in whatever form they arrive in, as ints or as strings, so callers must
 * compare them in that same form. toString prints every field, and it reaches the item list
 * through List.toString.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderInfo implements Serializable{
	private String empId;//员工id
	private String productid;//产品表id
	private String orderid;//订单id
	private String uoi_create_at;//	购卡时间
	private String isMember;	//是否会员
	private String userid;
	private String uod_use_date;	//使用时间
	private String phone;
	private String venueid;//商户表id
	private String empName;//员工姓名
	private String productname;//产品名
	/**
	 * The int range is not enforced; any value set is kept as given.
	 */
	private int returnType;//预定状态：0未预定,1已预定,2已购买,3已核销
	private int cardStatus;//会员卡状态：0无，1是邀请码，2是产品ID
	/**
	 * Held as an int here, whereas showCardInfos keeps its validity as a string.
	 */
	private int usedays;//有效期
	/**
	 * Held as an int here, while the history entries in OrderHistoryAdapter compare their order
	 * type as the string "1".
	 */
	private int orderType;//1好地方产品2会员卡

	/**
	 * Stays null until a list is set.
	 */
	private List<OrderBean> orderItemInfos;//预定订单项列表
	private String photoUrl;
	private String realName;		//用户姓名
	private String IDCard;	//用户身份证
	private String address;		//地址
	/**
	 * This uses the same codes as returnType but lacks 3, so the two fields are not
	 * interchangeable.
	 */
	private int orderStatus;	//预定状态 :0未预定 1已预定 2已购买
	/**
	 * These flags are strings, so "0" and "1" must be compared as strings, not as numbers.
	 */
	private String isBracetlet;		//是否手环 0=没有手环 1=有手环
	private String isCarded ;	//是否记名卡 0=没有 1=有
	private String beginTime;		//记名卡时间
	private String endTime;		//记名卡结束时间
	private String status ;	//记名卡状态
	private String sex;
	
	private String birthday;

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * Returns the purchase time as a raw string, with no parsing or format check.
	 */
	public String getUoi_create_at() {
		return uoi_create_at;
	}

	public void setUoi_create_at(String uoi_create_at) {
		this.uoi_create_at = uoi_create_at;
	}

	public String getIsMember() {
		return isMember;
	}

	public void setIsMember(String isMember) {
		this.isMember = isMember;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns the use date as a raw string, with no parsing.
	 */
	public String getUod_use_date() {
		return uod_use_date;
	}

	public void setUod_use_date(String uod_use_date) {
		this.uod_use_date = uod_use_date;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVenueid() {
		return venueid;
	}

	public void setVenueid(String venueid) {
		this.venueid = venueid;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	/**
	 * Returns the stored code without checking its range.
	 */
	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public int getUsedays() {
		return usedays;
	}

	public void setUsedays(int usedays) {
		this.usedays = usedays;
	}

	public int getOrderType() {
		return orderType;
	}

	/**
	 * Stores the value without checking it against the 1 or 2 codes.
	 */
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * Returns the stored reference, not a copy, so changes made by a caller are seen by this
	 * object.
	 */
	public List<OrderBean> getOrderItemInfos() {
		return orderItemInfos;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through this object.
	 */
	public void setOrderItemInfos(List<OrderBean> orderItemInfos) {
		this.orderItemInfos = orderItemInfos;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * The accessor names keep the field's capitalisation, so the getter is getIDCard.
	 */
	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String IDCard) {
		this.IDCard = IDCard;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getIsBracetlet() {
		return isBracetlet;
	}

	public void setIsBracetlet(String isBracetlet) {
		this.isBracetlet = isBracetlet;
	}

	

	public String getIsCarded() {
		return isCarded;
	}

	public void setIsCarded(String isCarded) {
		this.isCarded = isCarded;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Prints orderType first and then the other fields. String fields are wrapped in quotes, so a
	 * null one prints as 'null'. OrderBean has no toString of its own, so each item in the list
	 * prints as its class name and hash.
	 */
	@Override
	public String toString() {
		return "OrderInfo{" +
				"orderType=" + orderType +
				", empId='" + empId + '\'' +
				", productid='" + productid + '\'' +
				", orderid='" + orderid + '\'' +
				", uoi_create_at='" + uoi_create_at + '\'' +
				", isMember='" + isMember + '\'' +
				", userid='" + userid + '\'' +
				", uod_use_date='" + uod_use_date + '\'' +
				", phone='" + phone + '\'' +
				", venueid='" + venueid + '\'' +
				", empName='" + empName + '\'' +
				", productname='" + productname + '\'' +
				", returnType=" + returnType +
				", cardStatus=" + cardStatus +
				", usedays=" + usedays +
				", orderItemInfos=" + orderItemInfos +
				", photoUrl='" + photoUrl + '\'' +
				", realName='" + realName + '\'' +
				", IDCard='" + IDCard + '\'' +
				", address='" + address + '\'' +
				", orderStatus=" + orderStatus +
				", isBracetlet='" + isBracetlet + '\'' +
				", isCarded='" + isCarded + '\'' +
				", beginTime='" + beginTime + '\'' +
				", endTime='" + endTime + '\'' +
				", status='" + status + '\'' +
				", sex='" + sex + '\'' +
				", birthday='" + birthday + '\'' +
				'}';
	}
}
