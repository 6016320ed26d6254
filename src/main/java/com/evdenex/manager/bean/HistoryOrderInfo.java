/*
 * Serializable holder that groups a venue id and a user id with a list of HistoryOrderItem
 * records, exposed through plain getters and setters.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String venueid;
	private String userid;
	private List<HistoryOrderItem> orderList;

	public String getVenueid() {
		return venueid;
	}

	public void setVenueid(String venueid) {
		this.venueid = venueid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public List<HistoryOrderItem> getOrderList() {
		return orderList;
	}

	/**
	 * The setter stores the caller's list reference without copying it, so later changes to that
	 * list show through getOrderList.
	 */
	public void setOrderList(List<HistoryOrderItem> orderList) {
		this.orderList = orderList;
	}

}
