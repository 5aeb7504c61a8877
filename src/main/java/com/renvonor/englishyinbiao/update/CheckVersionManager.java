/*
 * Fetches the server's version on a worker thread and, back on the UI thread, offers an update
 * dialog whose confirm button downloads and installs the package through
 * DownloadSingleFileManager. The manual path wraps the check in onPre and onPost and reports a
 * timeout or an up-to-date version; the automatic path stays silent. mActivity records the
 * activity of the latest check, so a result for an older or finishing activity is dropped.
 */
package com.renvonor.englishyinbiao.update;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.renvonor.englishyinbiao.bean.VersionBean;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.DownloadSingleFileManager;
import com.renvonor.englishyinbiao.net.LoadDataManager;

/**
 * 版本检测：服务器版本号大于本机时弹出更新框；手动检测时另外提示已是最新版本。
 */
public class CheckVersionManager {
	private static CheckVersionManager manager;
	/**
	 * Set to the activity of the latest check and cleared by onDestroy; a result whose activity no
	 * longer matches is ignored.
	 */
	private Activity mActivity;

	public interface ICheckManager {
		void onPre();

		void onPost();
	}

	public static synchronized CheckVersionManager getManager() {
		if (manager == null) {
			manager = new CheckVersionManager();
		}
		return manager;
	}

	/** 启动时自动检测，已是最新版本时不提示 */
	public void autoCheckVersion(Activity activity) {
		check(activity, null);
	}

	public void checkVersion(Activity activity, ICheckManager iCheckManager) {
		// onPre runs before the thread starts; onPost runs first in the UI callback, before the
		// stale-result check.
		iCheckManager.onPre();
		check(activity, iCheckManager);
	}

	private void check(final Activity activity, final ICheckManager iCheckManager) {
		mActivity = activity;
		final LoadDataManager loadManager = LoadDataManager.getInstance(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final VersionBean bean = loadManager.getVersionBean();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (iCheckManager != null) {
							iCheckManager.onPost();
						}
						if (mActivity != activity || activity.isFinishing()) {
							return;
						}
						// An update is offered only on success with a strictly larger code, for
						// example 12 on the server against 11 installed; equal codes count as up
						// to date.
						if (bean != null && bean.getCode() == 0 && bean.getVersionCode() > CommonUtil.getVersionCode(activity)) {
							showUpdateDialog(activity, bean);
						} else if (iCheckManager != null) {
							// Only manual checks show a toast. A null bean means the request or
							// parse failed and shows 连接超时; a nonzero code or an older version
							// shows 已经是最新版本.
							Toast.makeText(activity, bean == null ? "连接超时" : "已经是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private void showUpdateDialog(final Activity activity, final VersionBean bean) {
		new BuilderDialog(activity) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
				String file = bean.getFile();
				DownloadSingleFileManager downloadManager = new DownloadSingleFileManager(activity);
				// For example, a file value of apk/new.apk is downloaded from the server root plus
				// /apk/new.apk and stored as new.apk under the package store path.
				downloadManager.setValue(Constant.URL_IP + Constant.URL_DIR_ROOT + "/" + file,
						CommonUtil.getPackageStorePath(activity) + "/" + file.substring(file.lastIndexOf("/") + 1), "版本更新");
				downloadManager.downloadOrReload();
			}
		}.show("发现新版本", "新版本 V" + bean.getVersionName() + " 已发布，是否立即更新？", "立即更新", "以后再说", true);
	}

	public void onDestroy() {
		mActivity = null;
	}
}
