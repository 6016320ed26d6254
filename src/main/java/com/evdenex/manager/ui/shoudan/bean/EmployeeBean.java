package com.evdenex.manager.ui.shoudan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆员工列表
 */
public class EmployeeBean {
	private int code;
	private String msg;
	private List<Employee> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Employee> getData() {
		return data;
	}

	public void setData(List<Employee> data) {
		this.data = data;
	}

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

		public void setEmpId(String empId) {
			this.empId = empId;
		}

		public String getDdhid() {
			return ddhid;
		}

		public void setDdhid(String ddhid) {
			this.ddhid = ddhid;
		}

		public String getEmpname() {
			return empname;
		}

		public void setEmpname(String empname) {
			this.empname = empname;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		public void setPhotoUrl(String photoUrl) {
			this.photoUrl = photoUrl;
		}
	}
}
