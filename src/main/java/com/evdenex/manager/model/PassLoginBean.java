/*
 * Serializable holder for a user's login-related fields, all strings. It can be filled in one step
 * through the eight-argument constructor or field by field through setters after the no-argument
 * constructor, and toString lists every field.
 */
package com.evdenex.manager.model;

import java.io.Serializable;

public class PassLoginBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized id stable when fields are added or reordered,
     * instead of letting it be computed from the class shape.
     */
    private static final long serialVersionUID = 5213230387175987834L;
    private String password_hx;
    private String ddhid;
    private String venueid;
    private String username;
    private String nick_name;
    private String photoUrl;
    private String mobile;
    private String type;

    /**
     * Parameter order differs from field order: ddhid comes first and password_hx second, so
     * callers must pass them in that order or the two values end up swapped.
     */
    public PassLoginBean(String ddhid,String password_hx, String venueid, String username, String nick_name, String photoUrl, String mobile, String type) {
        this.ddhid = ddhid;
        this.password_hx = password_hx;
        this.venueid = venueid;
        this.username = username;
        this.nick_name = nick_name;
        this.photoUrl = photoUrl;
        this.mobile = mobile;
        this.type = type;
    }

    /**
     * Leaves every field null until setters are called.
     */
    public  PassLoginBean() {

    }

    public String getDdhid() {
        return ddhid;
    }

    public void setDdhid(String ddhid) {
        this.ddhid = ddhid;
    }

    public String getPassword_hx() {
        return password_hx;
    }

    public void setPassword_hx(String password_hx) {
        this.password_hx = password_hx;
    }

    public String getVenueid() {
        return venueid;
    }

    public void setVenueid(String venueid) {
        this.venueid = venueid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    /**
     * Type is held as a String here; callers that compare it must compare text.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints all eight fields in ddhid-first order, each wrapped in single quotes; a null field
     * prints as the text null inside the quotes, for example mobile='null'.
     */
    @Override
    public String toString() {
        return "PassLoginBean{" +
                "ddhid='" + ddhid + '\'' +
                ", password_hx='" + password_hx + '\'' +
                ", venueid='" + venueid + '\'' +
                ", username='" + username + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", mobile='" + mobile + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
