/*
 * EaseUser subclass for a robot contact whose username is lowercased before being passed up.
 */
package com.evdenex.manager.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人用户
 *
 */
public class RobotUser extends EaseUser{

    public RobotUser(String username) {
		super(username.toLowerCase());
	}
}
