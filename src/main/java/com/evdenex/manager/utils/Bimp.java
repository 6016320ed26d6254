/*
 * Static collections that live as long as the process and are shared by every caller; nothing in
 * this class ever clears them.
 */
package com.evdenex.manager.utils;

import com.evdenex.manager.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 相册选图的共享状态：当前选中的图片、本次打开新选的图片、以及按图片 id 记录的选中项
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	public static ArrayList<ImageItem> oneSelectBitmap = new ArrayList<ImageItem>();
	/**
	 * The LinkedHashMap iterates in first-put order. Putting an existing id replaces the item but
	 * keeps its position.
	 */
	public static Map<String, ImageItem> teamOneSelectBitmap = new LinkedHashMap<String, ImageItem>();
}
