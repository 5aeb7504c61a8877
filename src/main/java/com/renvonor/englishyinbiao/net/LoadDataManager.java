/*
 * Builds query URLs for the login, register, points, statistics and version calls, fetches them
 * through HttpXmlClient.get, and parses each body as JSON into a result bean. getJson turns any
 * network or parse failure into null, and each public method returns that null unchanged. A parsed
 * reply always yields a bean, with code set to -1 when the server sent none. The singleton keeps
 * an application context, refreshed on each getInstance call, for reading stored credentials.
 */
package com.renvonor.englishyinbiao.net;

import android.content.Context;

import com.renvonor.englishyinbiao.bean.JsonResultBean;
import com.renvonor.englishyinbiao.bean.QueryPointBean;
import com.renvonor.englishyinbiao.bean.UserBean;
import com.renvonor.englishyinbiao.bean.VersionBean;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.PrefUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 访问应用服务器（Constant.URL_IP + Constant.URL_DIR_ROOT）；服务器无法访问时各方法返回 null。
 */
public class LoadDataManager {
	private static LoadDataManager manager;
	private Context mContext;

	/**
	 * Keeps the application context rather than the caller's, so the singleton does not hold an
	 * activity alive.
	 */
	public static synchronized LoadDataManager getInstance(Context context) {
		if (manager == null) {
			manager = new LoadDataManager();
		}
		manager.mContext = context.getApplicationContext();
		return manager;
	}

	/** 登录，password 为 MD5 后的密码 */
	public UserBean getLoginBean(String phone, String password) {
		// Both values are URL-encoded; a null value becomes an empty parameter through encode.
		JSONObject json = getJson("/login?phone=" + encode(phone) + "&password=" + encode(password));
		if (json == null) {
			return null;
		}
		UserBean bean = new UserBean();
		fillResult(bean, json);
		bean.setUsername(json.optString("username", null));
		bean.setPoints(json.optInt("points"));
		bean.setPhone(json.optString("phone", null));
		return bean;
	}

	/** 注册，password 为 MD5 后的密码 */
	public JsonResultBean getRegisterBean(String phone, String password) {
		return getResult("/register?phone=" + encode(phone) + "&password=" + encode(password));
	}

	/** 查询当前登录用户的积分 */
	public QueryPointBean getQueryPointBean() {
		// The credentials come from PrefUtil, so this call only identifies a user after a login
		// has saved them.
		JSONObject json = getJson("/points?username=" + encode(PrefUtil.getUsername(mContext))
				+ "&password=" + encode(PrefUtil.getPassword(mContext)));
		if (json == null) {
			return null;
		}
		QueryPointBean bean = new QueryPointBean();
		fillResult(bean, json);
		bean.setCountPoints(json.optInt("countPoints"));
		return bean;
	}

	/** 统计：name 的次数加 count */
	public JsonResultBean getTongjiBean(String name, int count) {
		// count is appended as a plain number; only name needs encoding.
		return getResult("/tongji?name=" + encode(name) + "&count=" + count);
	}

	/** 服务器上的最新版本 */
	public VersionBean getVersionBean() {
		JSONObject json = getJson("/version");
		if (json == null) {
			return null;
		}
		VersionBean bean = new VersionBean();
		fillResult(bean, json);
		bean.setVersionCode(json.optInt("versionCode"));
		// These calls use the default fallbacks, so missing fields become empty strings and
		// versionCode becomes 0.
		bean.setVersionName(json.optString("versionName"));
		bean.setFile(json.optString("file"));
		return bean;
	}

	private JsonResultBean getResult(String path) {
		JSONObject json = getJson(path);
		if (json == null) {
			return null;
		}
		JsonResultBean bean = new JsonResultBean();
		fillResult(bean, json);
		return bean;
	}

	private void fillResult(JsonResultBean bean, JSONObject json) {
		// -1 marks a reply without a code, so callers that test for code == 0 treat it as a
		// failure.
		bean.setCode(json.optInt("code", -1));
		bean.setMsg(json.optString("msg"));
	}

	private JSONObject getJson(String path) {
		// Each path is appended to the same server root, for example /version.
		String text = HttpXmlClient.get(Constant.URL_IP + Constant.URL_DIR_ROOT + path);
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	private String encode(String value) {
		try {
			// UTF-8 form encoding turns spaces into + and other reserved characters into %XX
			// escapes.
			return URLEncoder.encode(value == null ? "" : value, "utf-8");
		} catch (Exception e) {
			return "";
		}
	}
}
