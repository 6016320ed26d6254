package com.evdenex.manager.ui.shoudan.bean;

import java.util.List;

/**
 * 按日期查询的订单记录
 */
public class OrderHistoryItemBean {
	private int code;
	private String msg;
	private List<OrderHistoryInfo> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<OrderHistoryInfo> getData() {
		return data;
	}

	public void setData(List<OrderHistoryInfo> data) {
		this.data = data;
	}

	/** 一个订单，orderType "1" 为场地 */
	public static class OrderHistoryInfo {
		private String phone;
		private String orderType;
		private String useDate;
		private String orderTime;
		private List<OrderHistoryItem> orderDetail;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getUseDate() {
			return useDate;
		}

		public void setUseDate(String useDate) {
			this.useDate = useDate;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public void setOrderTime(String orderTime) {
			this.orderTime = orderTime;
		}

		public List<OrderHistoryItem> getOrderDetail() {
			return orderDetail;
		}

		public void setOrderDetail(List<OrderHistoryItem> orderDetail) {
			this.orderDetail = orderDetail;
		}
	}

	/** 订单中的一项，status 为核销状态 */
	public static class OrderHistoryItem {
		private String vname;
		private String useTime;
		private int status;

		public String getVname() {
			return vname;
		}

		public void setVname(String vname) {
			this.vname = vname;
		}

		public String getUseTime() {
			return useTime;
		}

		public void setUseTime(String useTime) {
			this.useTime = useTime;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
