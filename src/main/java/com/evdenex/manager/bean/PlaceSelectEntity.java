/*
 * Groups one date string with the list of PlaceSelectInner slots for that date. Unlike the other
 * beans it does not implement Serializable, so it cannot be passed as a Serializable Intent extra.
 */
package com.evdenex.manager.bean;

import java.util.ArrayList;

public class PlaceSelectEntity {
	
	/**
	 * Typed as ArrayList rather than List, so the constructor and the setter accept only ArrayList
	 * instances.
	 */
	private ArrayList<PlaceSelectInner> placeInnerList;
	
	private String date;
	
	public PlaceSelectEntity() {
		
	}
	
	public PlaceSelectEntity(ArrayList<PlaceSelectInner> placeInnerList, String date) {
		this.placeInnerList = placeInnerList;
		this.date = date;
	}
	
	public ArrayList<PlaceSelectInner> getPlaceInnerList() {
		return placeInnerList;
	}
	
	public void setPlaceInnerList(ArrayList<PlaceSelectInner> placeInnerList) {
		this.placeInnerList = placeInnerList;
	}
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
}
