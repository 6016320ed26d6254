/*
 * Plain holder for one chosen slot: a numeric venue product item id plus date, time and place
 * strings. It does not implement Serializable, so it cannot be passed as a Serializable extra.
 */
package com.evdenex.manager.bean;

/**
 * 已选的一块场地
 */
public class Order {
	private int venue_product_item_id;
	private String date;
	private String time;
	private String place;

	public int getVenue_product_item_id() {
		return venue_product_item_id;
	}

	public void setVenue_product_item_id(int venue_product_item_id) {
		this.venue_product_item_id = venue_product_item_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
