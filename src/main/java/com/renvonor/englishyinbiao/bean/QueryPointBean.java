/*
 * Holds a points-query reply: the shared code and message plus the account's point total.
 */
package com.renvonor.englishyinbiao.bean;

/**
 * 积分查询返回结果
 */
public class QueryPointBean extends JsonResultBean {
	private int countPoints;

	public int getCountPoints() {
		return countPoints;
	}

	public void setCountPoints(int countPoints) {
		this.countPoints = countPoints;
	}
}
