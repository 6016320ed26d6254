/*
 * Plain holder for an update-check reply. All four fields are strings, so flags must be compared
 * as text; for example, "1".equals(getMustUpdate()) is also false when the field is null.
 */
package com.evdenex.manager.model;

/**
 * 更新检查结果：isUpdate、mustUpdate 为 "1" 表示有新版本、必须更新
 */
public class CheckUpdateBean {
    private String isUpdate;
    private String updateUrl;
    private String updateMsg;
    private String mustUpdate;

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(String mustUpdate) {
        this.mustUpdate = mustUpdate;
    }
}
