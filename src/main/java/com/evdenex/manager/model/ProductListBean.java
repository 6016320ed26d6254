/*
 * Serializable product entry with an id, a cover image address and a name, each exposed through a
 * getter and a setter.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized id is computed from the class's shape and
 * changes whenever its fields change.
 */
public class ProductListBean implements Serializable {

    /**
     * 商品类型的 id
     */
    private String pid;

    /**
     * 图片地址
     */
    private String coverpic;

    /**
     * 商品名称
     */
    private String productName;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
