package com.evdenex.manager.ui.shoudan.bean;

import java.util.List;

/**
 * 图片上传结果：每张图片在服务器上的路径
 */
public class ImagePathBean {
	private int code;
	private String msg;
	private List<ImagePath> data;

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

	public List<ImagePath> getData() {
		return data;
	}

	public void setData(List<ImagePath> data) {
		this.data = data;
	}

	/** 一张已上传的图片 */
	public static class ImagePath {
		private String path;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}
}
