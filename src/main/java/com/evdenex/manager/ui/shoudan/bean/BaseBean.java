package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;

/**
 * A reply's code, message and data; code "0000" is success.
 */
public class BaseBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	private T data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
