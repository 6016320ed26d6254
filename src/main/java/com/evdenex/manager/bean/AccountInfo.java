/*
 * Serializable data holder for one payment, with plain getters and setters. The price is kept as a
 * string, so any arithmetic on it needs parsing first.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;

/**
 * 一条会员支付记录，account_state 1 为已确认
 */
public class AccountInfo implements Serializable {
	/**
	 * Fixed at 1, so stored serialized copies stay readable while fields change compatibly;
	 * changing the value breaks reading older forms.
	 */
	private static final long serialVersionUID = 1L;
	private String orderid;
	private int orderType;
	private String accountName;
	private String price;
	private String accountNum;
	private int account_state;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public int getAccount_state() {
		return account_state;
	}

	public void setAccount_state(int account_state) {
		this.account_state = account_state;
	}
}
