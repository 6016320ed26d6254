/*
 * One bookable time slot. It holds start and end times, a date, a float price, an int status,
 * field id and name, an item id (venue_product_item_id) and an int if_choose flag. Two
 * constructors let it be built empty and filled by setters, or filled all at once.
 */
package com.evdenex.manager.bean;

public class PlaceSelectInner {
	
	private String endtime;
	
	/**
	 * The price is a binary float, so values such as 0.1 are held only approximately, and a sum
	 * over several slots carries that rounding.
	 */
	private float price;
	
	private String starttime;
	
	private int status;
	
	private int fieldid;
	
	/**
	 * Its value arrives through the constructor or the setter; this class never derives it.
	 */
	private int venue_product_item_id;
	
	private String date;
	
	private String fieldname;
	
	private int if_choose;
	
	public PlaceSelectInner() {
	}

	/**
	 * The parameters follow field declaration order, so the end time comes before the start time.
	 * A caller that passes start then end silently gets the two times swapped.
	 */
	public PlaceSelectInner(String endtime, float price, String starttime,
			int status, int fieldid, int venue_product_item_id, String date,
			String fieldname, int if_choose) {
		super();
		this.endtime = endtime;
		this.price = price;
		this.starttime = starttime;
		this.status = status;
		this.fieldid = fieldid;
		this.venue_product_item_id = venue_product_item_id;
		this.date = date;
		this.fieldname = fieldname;
		this.if_choose = if_choose;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFieldid() {
		return fieldid;
	}

	public void setFieldid(int fieldid) {
		this.fieldid = fieldid;
	}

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

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public int getIf_choose() {
		return if_choose;
	}

	public void setIf_choose(int if_choose) {
		this.if_choose = if_choose;
	}

}
