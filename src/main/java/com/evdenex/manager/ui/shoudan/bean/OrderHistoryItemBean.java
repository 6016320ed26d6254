/*
 * Reply wrapper whose data is a list of orders. Each OrderHistoryInfo holds the phone, type, use
 * date, order time and a list of OrderHistoryItem lines, and each line has a name, a use time and
 * a status.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.util.List;

/**
 * 按日期查询的订单记录
 */
public class OrderHistoryItemBean extends BaseBean<List<OrderHistoryItemBean.OrderHistoryInfo>> {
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

		public String getOrderType() {
			return orderType;
		}

		public String getUseDate() {
			return useDate;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public List<OrderHistoryItem> getOrderDetail() {
			return orderDetail;
		}
	}

	/** 订单中的一项，status 为核销状态 */
	public static class OrderHistoryItem {
		private String vname;
		private String useTime;
		/**
		 * An int, unlike orderType, which is a string, so this is compared as a number.
		 */
		private int status;

		public String getVname() {
			return vname;
		}

		public String getUseTime() {
			return useTime;
		}

		public int getStatus() {
			return status;
		}
	}
}
