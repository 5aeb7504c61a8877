/*
 * Holds a login reply; LoadDataManager leaves username and phone null when those keys are missing.
 */
package com.renvonor.englishyinbiao.bean;

/**
 * 登录返回结果
 */
public class UserBean extends JsonResultBean {
	private String username;
	/**
	 * This is 0 when the reply has no points field.
	 */
	private int points;
	private String phone;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
