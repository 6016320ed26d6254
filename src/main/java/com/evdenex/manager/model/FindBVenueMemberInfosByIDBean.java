/*
 * Plain holder for one member's details (ddhid, nickname, mobile and photo URL) plus a list of
 * shared ProductListBean items. That list has the type VenueMemberInfoAdapter takes, so it can be
 * handed over directly, but it stays null until set.
 */
package com.evdenex.manager.model;

import java.util.List;

/**
 * 会员详情及其持有的产品
 */
public class FindBVenueMemberInfosByIDBean {
    private String ddhid;
    private String nickname;
    private String mobile;
    private String photoUrl;
    private List<ProductListBean> productList;

    public String getDdhid() {
        return ddhid;
    }

    public void setDdhid(String ddhid) {
        this.ddhid = ddhid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }
}
