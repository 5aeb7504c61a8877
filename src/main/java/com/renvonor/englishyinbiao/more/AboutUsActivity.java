/*
 * Shows the about screen, with four underlined text links that all share one click handler. Two of
 * the links open YinsishengmingActivity with a title and a raw resource id. One opens a web page
 * through an ACTION_VIEW intent. The last shows a tip dialog built from a string resource.
 */
package com.renvonor.englishyinbiao.more;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.common.Constant;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	TextView yinsiTv;
	TextView xieyiTv;
	TextView yinsiFeedbackTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus_view);
		setTopbarTitle("关于我们");
		yinsiTv = (TextView) findViewById(R.id.yinsi_tv);
		// setFlags replaces the whole flag set of the paint with the underline flag alone; it does
		// not add underline to the flags already set.
		yinsiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		yinsiTv.setOnClickListener(this);
		xieyiTv = (TextView) findViewById(R.id.yonghu_xieyi_tv);
		xieyiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		xieyiTv.setOnClickListener(this);
		yinsiFeedbackTv = (TextView) findViewById(R.id.yinsi_tv_feedback);
		yinsiFeedbackTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		yinsiFeedbackTv.setOnClickListener(this);
		// Kept as a local because onClick only needs its view id.
		TextView beianTv = (TextView) findViewById(R.id.beian_tv);
		beianTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		beianTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yinsi_tv:
			// Both policy cases build the same pair of extras under Constant keys, differing only
			// in the title and the raw resource id. LoginActivity sends the same pair to the same
			// target.
			Bundle bundle = new Bundle();
			bundle.putString(Constant.EXTRA_UNIT_NAME, "隐私政策");
			bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID,
					R.raw.yinsi_shengming);
			Intent intent = new Intent();
			intent.setClass(mContext, YinsishengmingActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case R.id.yonghu_xieyi_tv:
			Bundle mBundle = new Bundle();
			mBundle.putString(Constant.EXTRA_UNIT_NAME, "用户协议");
			mBundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID,
					R.raw.yonghu_xieyi);
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, YinsishengmingActivity.class);
			mIntent.putExtras(mBundle);
			mContext.startActivity(mIntent);
			break;
		// If no installed app handles ACTION_VIEW for this URI, startActivity throws
		// ActivityNotFoundException.
		case R.id.beian_tv:
			Intent intent1 = new Intent();
			intent1.setAction(Intent.ACTION_VIEW);
			intent1.setData(Uri.parse("https://beian.miit.gov.cn"));
			startActivity(intent1);
			break;
		case R.id.yinsi_tv_feedback:
			// The message text comes from resources, while the button label is fixed here.
			String message = getResources().getString(R.string.yinsi_feedback);
			showTipDialog(message, "我知道了");
			break;
		default:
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
