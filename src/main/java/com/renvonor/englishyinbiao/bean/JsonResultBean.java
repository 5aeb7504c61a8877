/*
 * Holds the code and message of a server reply; LoadDataManager.fillResult fills it from each
 * parsed reply.
 */
package com.renvonor.englishyinbiao.bean;

/**
 * 服务器返回结果：code 为 0 表示成功，msg 为原因说明。
 */
public class JsonResultBean {
	/**
	 * This is -1 when the reply has no code field, because fillResult uses -1 as the fallback.
	 */
	private int code;
	private String msg;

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
}
