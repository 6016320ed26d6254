/*
 * Serializable holder for one venue friend: id, name, photo URL, mobile and type, all strings. The
 * type must be compared as text, such as "1"; with "1".equals, a null type falls outside the
 * customer case.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

/**
 * 场馆好友：type "1"、"3" 为客户，其他为潜在客户
 */
public class FindBVenueFriendBean implements Serializable {
    private String friendId;
    private String friendName;
    private String photoUrl;
    private String mobile;
    private String type;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
