/*
 * Serializable holder for one order: order id, venue id, phone, an int orderType and the list of
 * OrderItem entries, with plain getters and setters.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个订单及其订单项，orderType 1 为卡类
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderid;
	private String venueid;
	private String phone;
	private int orderType;
	/**
	 * The whole order serializes only if each OrderItem in this list is itself Serializable.
	 */
	private List<OrderItem> orderItemInfos;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getVenueid() {
		return venueid;
	}

	public void setVenueid(String venueid) {
		this.venueid = venueid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public List<OrderItem> getOrderItemInfos() {
		return orderItemInfos;
	}

	public void setOrderItemInfos(List<OrderItem> orderItemInfos) {
		this.orderItemInfos = orderItemInfos;
	}
}
