/*
 * Plain holder for one friend's details, with every field a string behind a getter and setter. It
 * does not implement Serializable, and sex and lastTime are raw text that must be compared or
 * parsed as strings.
 */
package com.evdenex.manager.model;

/**
 * 好友详情：sex "0" 为女
 */
public class FindBVenueFriendInfosByIDBean {
    private String ddhid;
    private String nickname;
    private String sex;
    private String lastTime;
    private String photoUrl;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
