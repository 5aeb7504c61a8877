/*
 * Holds the server's newest-version reply; CheckVersionManager compares versionCode with the
 * installed code and builds the download path from file.
 */
package com.renvonor.englishyinbiao.bean;

/**
 * 最新版本信息：版本号、版本名及安装文件在服务器上的路径。
 */
public class VersionBean extends JsonResultBean {
	private int versionCode;
	private String versionName;
	/**
	 * The path is relative to the server root; its last segment becomes the local file name.
	 */
	private String file;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
