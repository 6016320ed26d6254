/*
 * Reply wrapper whose data is a list of Product entries: id, name, integer status, cover picture
 * address and a price kept as a string.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.util.List;

/**
 * 接口应答中的产品列表及提示信息
 */
public class ProductBean extends BaseBean<List<ProductBean.Product>> {
	/** 一件产品，status 为审核/上架状态 */
	public static class Product {
		private String pid;
		private String pname;
		private int status;
		private String coverpic;
		private String price;

		public String getPid() {
			return pid;
		}

		public String getPname() {
			return pname;
		}

		public int getStatus() {
			return status;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public String getPrice() {
			return price;
		}
	}
}
