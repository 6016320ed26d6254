/*
 * Serializable holder for one product entry, with seven text fields: product, venue and user ids,
 * name, cover picture, price and product type. The no-argument constructor creates an empty object
 * that setters fill in. The seven-argument constructor sets every field at once, taking its
 * arguments in the order the fields are declared.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;

public class CardData implements Serializable {
	private String productid;
	/**
	 * The price is kept as text, not as a number, so any arithmetic on it needs the caller to
	 * parse it first.
	 */
	private String price;
	private String venueid;
	private String productname;
	private String coverpic;
	private String userid;
	private String productType;

	public CardData() {
	}

	/**
	 * All parameters are Strings, so a caller that swaps two arguments still compiles; the
	 * argument order must match the parameter list exactly.
	 */
	public CardData(String productid, String price, String venueid,
			String productname, String coverpic, String userid,
			String productType) {
		super();
		this.productid = productid;
		this.price = price;
		this.venueid = venueid;
		this.productname = productname;
		this.coverpic = coverpic;
		this.userid = userid;
		this.productType = productType;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVenueid() {
		return venueid;
	}

	public void setVenueid(String venueid) {
		this.venueid = venueid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
