package com.evdenex.manager.ui.product.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品详情应答
 */
public class ProductDetailBean {
	private int code;
	private String msg;
	private ProductDetail data;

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

	public ProductDetail getData() {
		return data;
	}

	public void setData(ProductDetail data) {
		this.data = data;
	}

	/** 一件产品：type "1" 为场地，"2" 为卡；status 1 待审核、2 审核失败、3 未上架、4 已上架、5 下架审核失败 */
	public static class ProductDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		private String productId;
		private String type;
		private String productName;
		private String price;
		private String status;
		private String description;
		private String sportId;
		private String sportName;
		private String usedays;
		private String isBracetlet;
		private List<String> configs;
		private List<ProductPhoto> photos;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getSportId() {
			return sportId;
		}

		public void setSportId(String sportId) {
			this.sportId = sportId;
		}

		public String getSportName() {
			return sportName;
		}

		public void setSportName(String sportName) {
			this.sportName = sportName;
		}

		public String getUsedays() {
			return usedays;
		}

		public void setUsedays(String usedays) {
			this.usedays = usedays;
		}

		public String getIsBracetlet() {
			return isBracetlet;
		}

		public void setIsBracetlet(String isBracetlet) {
			this.isBracetlet = isBracetlet;
		}

		public List<String> getConfigs() {
			return configs;
		}

		public void setConfigs(List<String> configs) {
			this.configs = configs;
		}

		public List<ProductPhoto> getPhotos() {
			return photos;
		}

		public void setPhotos(List<ProductPhoto> photos) {
			this.photos = photos;
		}
	}

	/** 产品的一张图片：相对路径与完整地址 */
	public static class ProductPhoto implements Serializable {
		private static final long serialVersionUID = 1L;
		private String path;
		private String path_all;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getPath_all() {
			return path_all;
		}

		public void setPath_all(String path_all) {
			this.path_all = path_all;
		}
	}
}
