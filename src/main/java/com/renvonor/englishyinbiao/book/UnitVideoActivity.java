package com.renvonor.englishyinbiao.book;

/**
 * 视频单元的续看路径：BaseActivity.setClickResumePath 按 termAddValue（-1 表示无）选择 storePathDir。
 */
public class UnitVideoActivity {
	public static int termAddValue = -1;
	public static String storePathDir;
}
