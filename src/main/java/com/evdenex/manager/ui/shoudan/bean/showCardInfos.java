/*
 * Serializable holder for a purchased member card's summary: the mobile number, card number,
 * wristband number, product name, validity and opening status. Every field is a String with a
 * plain getter and setter.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;

public class showCardInfos implements Serializable {
	
	 /** 手机号码 */
	private String mobile ;
	  /** 已购会员卡号 */
	private String orderId; 
	  /** 已购会员卡手环号 */
	private String leiserId;
	  /** 已购会员卡产品名称 */
	private String productName ;
	  /** 已购会员卡有效期 */
	private String usedays;
	/**开卡状态**/
	private String status;
	  
	/**
	 * The no-argument constructor sets nothing, so every field starts null.
	 */
	public showCardInfos() {
		super();
	}
	  
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getLeiserId() {
		return leiserId;
	}
	public void setLeiserId(String leiserId) {
		this.leiserId = leiserId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Validity is kept as a string here, unlike OrderInfo's int usedays, so no numeric check
	 * happens on set.
	 */
	public String getUsedays() {
		return usedays;
	}
	public void setUsedays(String usedays) {
		this.usedays = usedays;
	}
	/**
	 * Returns the opening status as a raw string, with no code list checked here.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
