/*
 * Reply wrapper whose data is a list of sport types. Each is an id and name pair with getters,
 * setters and a no-argument constructor.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆的运动项目列表
 */
public class SportTypeBean extends BaseBean<List<SportTypeBean.SportType>> {
	private static final long serialVersionUID = 1L;

	/** 一个运动项目；也用来表示“是否可绑定手环”的选项 */
	public class SportType implements Serializable {
		private static final long serialVersionUID = 1L;
		private String sportId;
		private String sportname;

		public SportType() {
		}

		public SportType(String sportId, String sportname) {
			this.sportId = sportId;
			this.sportname = sportname;
		}

		public String getSportId() {
			return sportId;
		}

		public void setSportId(String sportId) {
			this.sportId = sportId;
		}

		public String getSportname() {
			return sportname;
		}

		public void setSportname(String sportname) {
			this.sportname = sportname;
		}
	}
}
