/*
 * Reply wrapper whose data is a list of ImagePath entries, each holding one path string.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.util.List;

/**
 * 图片上传结果：每张图片在服务器上的路径
 */
public class ImagePathBean extends BaseBean<List<ImagePathBean.ImagePath>> {
	/** 一张已上传的图片 */
	public static class ImagePath {
		private String path;

		public String getPath() {
			return path;
		}
	}
}
