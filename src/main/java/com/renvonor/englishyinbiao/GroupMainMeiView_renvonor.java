/*
 * Reuses the British main view, overriding only the version label that refreshView shows.
 */
package com.renvonor.englishyinbiao;

/**
 * 美式音标主视图
 */
public class GroupMainMeiView_renvonor extends GroupMainView_renvonor {

	public GroupMainMeiView_renvonor(HomeGroupActivity activity) {
		super(activity);
	}

	@Override
	protected String getVersionName() {
		return "美式音标";
	}
}
