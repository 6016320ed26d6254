package com.jalmetro.membersdk.model.resp;

/**
 * 应用配置信息：应用 AID 与版本
 */
public class AppletRespInfo extends BaseRespInfo {
    private String aid;
    private String appletVersion;

    public String getAid() {
        return aid;
    }

    public String getAppletVersion() {
        return appletVersion;
    }
}
