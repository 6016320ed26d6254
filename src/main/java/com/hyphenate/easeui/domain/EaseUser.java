/*
 * Holds one chat contact. The username is fixed at construction; every other field starts null
 * until its setter runs.
 */
package com.hyphenate.easeui.domain;

/**
 * A chat contact: the chat user name and what the venue knows of them.
 */
public class EaseUser {
	private final String username;
	/**
	 * nick/avatar and nick_name/photoUrl are separate pairs; setting one pair does not fill the
	 * other.
	 */
	private String nick;
	private String avatar;
	private String nick_name;
	private String photoUrl;
	private String hx_user_type;
	private String mobile;
	private String type;

	/**
	 * There is no null check; the value is kept as given.
	 */
	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getHx_user_type() {
		return hx_user_type;
	}

	public void setHx_user_type(String hx_user_type) {
		this.hx_user_type = hx_user_type;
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
