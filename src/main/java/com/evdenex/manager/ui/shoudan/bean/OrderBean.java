/*
 * Serializable holder for one booked line item, carrying either a venue name or a card product
 * name, plus a use time and verification flags. OrderDetailAdapter reads isChecked for the status
 * label, checkState for the listener call and isSelected for the check box.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;

/**
 * 所有已定产品
 */
public class OrderBean implements Serializable{

	private String placename;//场地
	private String pdname;//卡产品名称
	private String orderItemId;//详情id
	private int checkState;//0是未核销，1已核销
	private String useTime;//使用时间
	private int isChecked;//1选中，0未选中
	/**
	 * This is a plain boolean, unlike the int flags, and it starts false, so a new item binds with
	 * an unchecked box.
	 */
	private boolean isSelected = false;//适配器
	
	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getPlacename() {
		return placename;
	}

	public void setPlacename(String placename) {
		this.placename = placename;
	}

	public String getPdname() {
		return pdname;
	}

	public void setPdname(String pdname) {
		this.pdname = pdname;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	/**
	 * OrderDetailAdapter treats 1 as verified and any other value as unverified.
	 */
	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
