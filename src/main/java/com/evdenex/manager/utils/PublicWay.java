/*
 * Holds app-wide mutable static state that any caller shares: a list of open activities, the image
 * selection limit and the current question type.
 */
package com.evdenex.manager.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	/**
	 * 存储当前打开的activity
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * 图库可选多张图片
	 * 1-9张
	 */
	public static int num = 9;
	/**
	 * askType:   1 文字问答
	 * 			  2 语音问答
	 * 			  3 视频问答
	 */
	public static int  askType = 1;

}
