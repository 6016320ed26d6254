/*
 * Plain holder for one day in the date strip. The strip adapter shows date above week and draws
 * the border only when if_choose equals exactly 1.
 */
package com.evdenex.manager.bean;

/**
 * 日期条中的一天，if_choose 1 为选中
 */
public class Date {
	private String date;
	private String week;
	private int if_choose;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public int getIf_choose() {
		return if_choose;
	}

	public void setIf_choose(int if_choose) {
		this.if_choose = if_choose;
	}
}
