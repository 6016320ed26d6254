/*
 * Serializable holder whose only field is the account type string from the check.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

/**
 * 验证码校验结果：账号类型
 */
public class CheckYZMBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
