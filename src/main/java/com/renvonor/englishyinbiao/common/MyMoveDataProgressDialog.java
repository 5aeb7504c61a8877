/*
 * Copies the old data folder, including subfolders, into the new one on a worker thread behind a
 * progress dialog. Back on the main thread it dismisses the dialog and calls exactly one of
 * copySuccess or copyFailed.
 */
package com.renvonor.englishyinbiao.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 将老目录中的数据（含子目录）复制到新目录，期间显示进度框，结束后在主线程回调结果。
 */
public class MyMoveDataProgressDialog {
	private Context mContext;
	private String oldPath;
	private String newPath;
	private ICopyResultListen iCopyResultListen;

	public interface ICopyResultListen {
		void copySuccess();

		void copyFailed();
	}

	public MyMoveDataProgressDialog(Context context, String oldPath, String newPath, ICopyResultListen listen) {
		mContext = context;
		this.oldPath = oldPath;
		this.newPath = newPath;
		iCopyResultListen = listen;
	}

	public void moveDataToNewStorage() {
		final CustomProgressDialog progressDialog = CustomProgressDialog.createDialog(mContext);
		// Not cancelable, so the user cannot dismiss the dialog while files are still being
		// copied.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("数据迁移中，请稍候...", "请勿退出应用");
		progressDialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A separator is appended before the call, so a newPath of data/new is passed as
				// data/new/.
				final boolean success = CommonUtil.copyFileFolder(oldPath, newPath + File.separator);
				// Posting to the main looper keeps the dialog and listener calls on the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (success) {
							iCopyResultListen.copySuccess();
						} else {
							iCopyResultListen.copyFailed();
						}
					}
				});
			}
		}).start();
	}
}
