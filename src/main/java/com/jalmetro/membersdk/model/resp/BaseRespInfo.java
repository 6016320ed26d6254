package com.jalmetro.membersdk.model.resp;

/**
 * 发行系统应答：status 为 "0" 表示成功，desc 为说明
 */
public class BaseRespInfo {
    private String status;
    private String desc;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
