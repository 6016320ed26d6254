/*
 * Serializable entry for one product shown on the home screen's service list. HomeActivity reads
 * productType and productid when a row is tapped: type 1 opens place selection with the product
 * id, and type 2 opens card ordering. systime is not part of the four-argument constructor, so it
 * stays null until setSystime is called.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;

public class LoginProductInfos implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int productid;
	private int venueid;
	private String productname;
	private int productType;
	private String systime;
	
	public String getSystime() {
		return systime;
	}

	public void setSystime(String systime) {
		this.systime = systime;
	}

	public LoginProductInfos() {
	}

	/**
	 * The ids and the type are ints here, unlike the String ids in CardData.
	 */
	public LoginProductInfos(int productid, int venueid, String productname,
			int productType) {
		super();
		this.productid = productid;
		this.venueid = venueid;
		this.productname = productname;
		this.productType = productType;
	}

	public int getProductid() {
		return productid;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}

	public int getVenueid() {
		return venueid;
	}

	public void setVenueid(int venueid) {
		this.venueid = venueid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
}
