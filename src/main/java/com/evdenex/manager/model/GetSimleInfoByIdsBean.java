/*
 * Plain holder for one user's brief details looked up by id: an id, a nick name, a mobile, a photo
 * address and two separate type strings. Each field is a private String with a getter and setter
 * and no checks, so any of them may be null until set.
 */
package com.evdenex.manager.model;

/**
 * 按 id 查询的用户简要信息
 */
public class GetSimleInfoByIdsBean {
    private String id;
    private String nick_name;
    private String mobile;
    private String photoUrl;
    private String hx_user_type;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter and setter names keep the field's underscore, so the bean property is named
     * nick_name, not nickName.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    public String getHx_user_type() {
        return hx_user_type;
    }

    public void setHx_user_type(String hx_user_type) {
        this.hx_user_type = hx_user_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
