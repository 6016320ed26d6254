/*
 * Holds the single relative_url string returned by an upload, with a getter and setter.
 */
package com.evdenex.manager.ui.shoudan.bean;

/**
 * 头像上传结果：图片的相对地址
 */
public class UploadHeadPic {
	private String relative_url;

	public String getRelative_url() {
		return relative_url;
	}

	public void setRelative_url(String relative_url) {
		this.relative_url = relative_url;
	}
}
