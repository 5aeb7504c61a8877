/*
 * A small HTTP helper: open creates a connection with the shared timeouts, and get reads the whole
 * body as UTF-8 text, turning every failure into null.
 */
package com.renvonor.englishyinbiao.net;

import com.renvonor.englishyinbiao.common.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpXmlClient {

	/**
	 * HTTP GET，返回响应正文；连接失败或响应码不是 200 时返回 null。
	 */
	public static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			// Any status other than 200, such as 404 or 500, returns null before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			// The body is buffered whole and decoded once, so a multibyte character split across
			// two 1024-byte reads still decodes correctly.
			return out.toString("utf-8");
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on both success and failure, releasing the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 建立连接，超时时间取 Constant.CONN_TIME_OUT / READ_TIME_OUT */
	public static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(Constant.CONN_TIME_OUT);
		conn.setReadTimeout(Constant.READ_TIME_OUT);
		return conn;
	}
}
