/*
 * Reply wrapper whose data is a list of Employee records. Each record has an id, a ddhid value, a
 * name and a photo address, read through getters only.
 */
package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆员工列表
 */
public class EmployeeBean extends BaseBean<List<EmployeeBean.Employee>> {
	/** 一名员工 */
	public static class Employee implements Serializable {
		private static final long serialVersionUID = 1L;
		private String empId;
		private String ddhid;
		private String empname;
		private String photoUrl;

		public String getEmpId() {
			return empId;
		}

		public String getDdhid() {
			return ddhid;
		}

		public String getEmpname() {
			return empname;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}
	}
}
