/*
 * Reply wrapper for one product's details. BaseBean supplies code and msg, and data is a
 * ProductDetail holding the product's fields, its facility names and its photos. Both nested
 * classes are Serializable with fixed version ids. They expose getters only, so their fields must
 * be written directly, for example by a field-based JSON parser.
 */
package com.evdenex.manager.ui.product.bean;

import com.evdenex.manager.ui.shoudan.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 产品详情应答
 */
public class ProductDetailBean extends BaseBean<ProductDetailBean.ProductDetail> {
	/** 一件产品：type "1" 为场地，"2" 为卡；status 1 待审核、2 审核失败、3 未上架、4 已上架、5 下架审核失败 */
	public static class ProductDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		private String productId;
		private String type;
		private String productName;
		private String price;
		/**
		 * Kept as a string, so the status codes listed above must be compared as text, for example
		 * "4".
		 */
		private String status;
		private String description;
		private String sportId;
		private String sportName;
		private String usedays;
		private String isBracetlet;
		/**
		 * Null when the reply omits the field; no empty list is substituted.
		 */
		private List<String> configs;
		private List<ProductPhoto> photos;

		public String getProductId() {
			return productId;
		}

		public String getType() {
			return type;
		}

		public String getProductName() {
			return productName;
		}

		public String getPrice() {
			return price;
		}

		public String getStatus() {
			return status;
		}

		public String getDescription() {
			return description;
		}

		public String getSportId() {
			return sportId;
		}

		public String getSportName() {
			return sportName;
		}

		public String getUsedays() {
			return usedays;
		}

		public String getIsBracetlet() {
			return isBracetlet;
		}

		public List<String> getConfigs() {
			return configs;
		}

		public List<ProductPhoto> getPhotos() {
			return photos;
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

		public String getPath_all() {
			return path_all;
		}
	}
}
