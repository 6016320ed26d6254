/*
 * Serializable holder of the login reply: venue id and name, user id, and the product info list,
 * each behind a plain getter and setter with no checks.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的场馆、用户和产品列表
 */
public class LoginData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String venueid;
	private String userid;
	private String venuename;
	/**
	 * Null until set, for example when a reply carries no products, so check it before iterating.
	 */
	private List<LoginProductInfos> productInfos;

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

	public String getVenuename() {
		return venuename;
	}

	public void setVenuename(String venuename) {
		this.venuename = venuename;
	}

	public List<LoginProductInfos> getProductInfos() {
		return productInfos;
	}

	public void setProductInfos(List<LoginProductInfos> productInfos) {
		this.productInfos = productInfos;
	}
}
