/*
 * Shows the common-questions screen. A text view shows a fixed label followed by the contact value
 * stored in PrefUtil, which LoginActivity.loadWeixinValue saves after a server fetch. Tapping the
 * contact item opens a BuilderDialog with two string resources.
 */
package com.renvonor.englishyinbiao.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.PrefUtil;

public class ChangjianQuestionActivity extends BaseActivity implements View.OnClickListener {

	TextView qqTv, weixinValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_view);
		setTopbarTitle("常见问题");
		weixinValue = (TextView) findViewById(R.id.about_us_lianxi_qq_number);
		// Read only once, in onCreate, so a value saved later by LoginActivity appears only after
		// this screen is created again.
		weixinValue.setText("客服微信：" + PrefUtil.get_WEIXIN_VALUE(mContext));
		qqTv = (TextView) findViewById(R.id.about_us_lianxi_qq);
		qqTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_lianxi_qq:
			// positiveDo is left empty, so the positive button adds no action of its own here.
			new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
				}
			}.showForgetDialog(getResources().getString(R.string.advice_dialog_tip01),
					getResources().getString(R.string.advice_dialog_tip02));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
