/*
 * Inflates the main group layout, shows the current version name in 【】 brackets, and asks
 * CommonUtil.gotoActivityFromMain to open GroupZimuActivity when the alphabet entry is tapped.
 * refreshView must run before the label has any text. onDestroy removes the click listener,
 * detaches the view from any parent and drops the activity reference.
 */
package com.renvonor.englishyinbiao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.CommonUtil;

/**
 * 英式音标主视图：显示当前版本，入口“字母音标表”打开 GroupZimuActivity。
 */
public class GroupMainView_renvonor implements View.OnClickListener {
	protected HomeGroupActivity mActivity;
	private View mView;
	private TextView versionTv;
	private TextView zimuTv;

	public GroupMainView_renvonor(HomeGroupActivity activity) {
		mActivity = activity;
		mView = activity.getLayoutInflater().inflate(R.layout.view_group_main, null);
		versionTv = (TextView) mView.findViewById(R.id.group_main_version_tv);
		zimuTv = (TextView) mView.findViewById(R.id.group_main_zimu_tv);
		zimuTv.setOnClickListener(this);
	}

	public View getView() {
		return mView;
	}

	/**
	 * Subclasses override this, so the American view makes refreshView show 【美式音标】.
	 */
	protected String getVersionName() {
		return "英式音标";
	}

	public void refreshView() {
		versionTv.setText("【" + getVersionName() + "】");
	}

	@Override
	public void onClick(View v) {
		// Only zimuTv registers this listener, so every click that reaches here comes from the
		// alphabet entry.
		CommonUtil.gotoActivityFromMain(mActivity, null, GroupZimuActivity.class);
	}

	public void onDestroy() {
		zimuTv.setOnClickListener(null);
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		mActivity = null;
	}
}
