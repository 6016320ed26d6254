/*
 * Serializable holder that pairs a venue id with its list of AccountInfo payment records. The
 * setter stores the list as given, without copying it.
 */
package com.evdenex.manager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆的会员支付记录
 */
public class MemberPay implements Serializable {
	private static final long serialVersionUID = 1L;
	private String venueid;
	private List<AccountInfo> accountList;

	public String getVenueid() {
		return venueid;
	}

	public void setVenueid(String venueid) {
		this.venueid = venueid;
	}

	public List<AccountInfo> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<AccountInfo> accountList) {
		this.accountList = accountList;
	}
}
