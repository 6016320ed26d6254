/*
 * Serializable record for one past order, with an order id, an item id, a check time, a phone
 * number, an identifier and a numeric order type. Each field has a plain getter and setter.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;

public class HistoryOrderItem implements Serializable {
	/**
	 * orderType is the only numeric field here; this class attaches no meaning to its values.
	 */
	private int orderType;
	/**
	 * The check time is stored as text, so this class applies no format or ordering to it.
	 */
	private String checkTime ;
	private String orderid;
	private String phone;
	private String orderItemId;
	private String uod_identifier_id;

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getUod_identifier_id() {
		return uod_identifier_id;
	}

	public void setUod_identifier_id(String uod_identifier_id) {
		this.uod_identifier_id = uod_identifier_id;
	}
}
