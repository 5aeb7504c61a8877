package com.renvonor.englishyinbiao.query;

import android.content.Context;

/**
 * Stand-in, not the app's own decoder: in the full program this decrypts the app's hidden content
 * files. By the project's rules no decoder is written here, so jiemi answers null, which every
 * caller in CommonUtil already treats as an unreadable file.
 */
public class QueryTestActivity {
	private Context mContext;

	public QueryTestActivity(Context context) {
		mContext = context;
	}

	public byte[] jiemi(String path, Context context) {
		return null;
	}
}
