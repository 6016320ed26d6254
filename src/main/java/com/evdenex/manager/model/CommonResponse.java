/*
 * Generic response envelope with public string code, message and a typed data payload.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;

    public String code;
    public String msg;
    public  T data;


}
