/*
 * Shows a detail page for another app, built entirely from intent extras, and lets the user
 * download that app's package. Tapping the download text does nothing when
 * CommonUtil.isPkgInstalled reports the package as present. Otherwise it changes the label, hands
 * the url, store path and title to DownloadSingleFileManager, and sends a download count through
 * LoadDataManager on a separate thread.
 */
package com.renvonor.englishyinbiao.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.DownloadSingleFileManager;
import com.renvonor.englishyinbiao.net.LoadDataManager;

public class KetangbangDetailActivity extends BaseActivity {
	ImageView iconIv, jietu01, jietu02, jietu03, jietu04;
	TextView titleNameTv, singleWordTv, introduceTv, downloadTv;
	String titleName;
	private LoadDataManager loadManager;
	/**
	 * Filled from the extras in onCreate and read later by the click listener and by downloadApk.
	 */
	private String url, sizeStr, storeFileName, packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketangbang_detail_view);
		setTopbarTitle("学习更多");
		loadManager = LoadDataManager.getInstance(this);
		iconIv = (ImageView) findViewById(R.id.ketangbang_detail_icon);
		titleNameTv = (TextView) findViewById(R.id.ketangbang_detail_name);
		singleWordTv = (TextView) findViewById(R.id.ketangbang_detail_singleword);
		introduceTv = (TextView) findViewById(R.id.ketangbang_detail_introduce);
		downloadTv = (TextView) findViewById(R.id.ketangbang_detail_download);
		jietu01 = (ImageView) findViewById(R.id.ketangbang_detail_iv01);
		jietu02 = (ImageView) findViewById(R.id.ketangbang_detail_iv02);
		jietu03 = (ImageView) findViewById(R.id.ketangbang_detail_iv03);
		jietu04 = (ImageView) findViewById(R.id.ketangbang_detail_iv04);

		// getExtras returns null when the intent carries no extras, and the getString call below
		// would then throw NullPointerException, so callers must always pass a bundle.
		Bundle bundle = getIntent().getExtras();
		titleName = bundle.getString("titleName");
		String singleWord = bundle.getString("singleWord");
		// getInt returns 0 when the key is missing.
		int iconId = bundle.getInt("iconId");
		int[] imageResId = bundle.getIntArray("imageResId");
		String introduce = bundle.getString("introduce");
		sizeStr = bundle.getString("size");
		storeFileName = bundle.getString("storeFileName");
		url = bundle.getString("url");
		packageName = bundle.getString("packageName");
		iconIv.setImageResource(iconId);
		titleNameTv.setText(titleName);
		singleWordTv.setText(singleWord);
		introduceTv.setText(introduce);
		// The screenshots are set only when exactly four ids arrive; with any other count, or
		// none, the four image views keep what the layout gives them.
		if (imageResId != null && imageResId.length == 4) {
			jietu01.setImageResource(imageResId[0]);
			jietu02.setImageResource(imageResId[1]);
			jietu03.setImageResource(imageResId[2]);
			jietu04.setImageResource(imageResId[3]);
		}
		// sizeStr is inserted as is; a missing "size" extra shows as "null" in the label.
		downloadTv.setText("下载安装（" + sizeStr + ")");

		downloadTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.isPkgInstalled(mContext, packageName)) {
					return;
				}
				// The label is changed before the download starts and is not reset anywhere in
				// this class.
				downloadTv.setText("正在下载...");
				downloadApk();
				// The try covers only creating and starting the thread; an exception thrown inside
				// run() is not caught by it.
				try {
					// 统计下载次数
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Each tap that passes the install check sends one count under this
							// key, so repeated taps send repeated counts.
							loadManager.getTongjiBean("biao_down_y", 1);
						}
					}).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void downloadApk() {
		DownloadSingleFileManager manager = new DownloadSingleFileManager(mContext);
		// For a store path of "/p" and storeFileName "a.apk" this gives "/p/a.apk".
		String storePath = CommonUtil.getPackageStorePath(mContext) + "/" + storeFileName;
		// setValue must come before downloadOrReload so the manager knows what to fetch and where
		// to store it.
		manager.setValue(url, storePath, titleName);
		manager.downloadOrReload();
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
