package com.evdenex.manager.ui.shoudan.bean;

import java.util.List;

/**
 * 接口应答中的产品列表及提示信息
 */
public class ProductBean {
	private int code;
	private String msg;
	private List<Product> data;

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

	public List<Product> getData() {
		return data;
	}

	public void setData(List<Product> data) {
		this.data = data;
	}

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

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getCoverpic() {
			return coverpic;
		}

		public void setCoverpic(String coverpic) {
			this.coverpic = coverpic;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
