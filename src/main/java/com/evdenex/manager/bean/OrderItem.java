/*
 * Serializable order line with an item id, a use time, a place name, a product name, two int
 * status fields (checkState and isChecked), and a boolean selection flag. The flag has its own
 * accessors and starts out false.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;

public class OrderItem implements Serializable {
	private String orderItemId;
	private int checkState;
	private String useTime;
	private String placename;
	private String pdname;
	private int isChecked;
	/**
	 * The isSelected/setSelected pair follows the JavaBean naming for booleans, so the bean
	 * property is named "selected", not "isSelected".
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Declared after its accessors but initialised to false, so a new item always starts
	 * unselected.
	 */
	private boolean isSelected = false;

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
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

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
}
