/*
 * Downloads one package file and hands it to the installer. downloadOrReload skips the network
 * when the target file already exists; otherwise it shows a progress dialog and runs download on a
 * worker thread. The worker sends percentage text and the final result through a main-looper
 * Handler, which updates or dismisses the dialog and then opens the file or shows a failure toast.
 * setValue must be called first, because storePath is used immediately.
 */
package com.renvonor.englishyinbiao.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvonor.englishyinbiao.net.HttpXmlClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 在后台下载单个文件（安装包）并显示进度，下载完成或文件已存在时打开安装。
 */
public class DownloadSingleFileManager {
	private Context mContext;
	private String url;
	private String storePath;
	private String title;
	private CustomProgressDialog progressDialog;

	/**
	 * Bound to the main looper so that messages from the worker thread touch the dialog only on
	 * the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.MSG_CHANGE_PROGRESS:
				// msg.obj holds the string built by CommonUtil.getPercentStr.
				progressDialog.setMessage(title, (String) msg.obj);
				break;
			case Constant.MSG_DOWNLOAD_RESULT:
				progressDialog.dismiss();
				// arg1 is 1 for success and 0 for failure, as set in downloadOrReload.
				if (msg.arg1 == 1) {
					openFile();
				} else {
					Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	public DownloadSingleFileManager(Context context) {
		mContext = context;
	}

	public void setValue(String url, String storePath, String title) {
		this.url = url;
		this.storePath = storePath;
		this.title = title;
	}

	public void downloadOrReload() {
		// An existing file is treated as complete, because download creates storePath only by
		// renaming a finished temp file.
		if (new File(storePath).exists()) {
			openFile();
			return;
		}
		progressDialog = CustomProgressDialog.createDialog(mContext);
		progressDialog.setMessage(title, "正在下载...");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking network work stays on this thread; only the boolean outcome crosses
				// to the handler.
				handler.obtainMessage(Constant.MSG_DOWNLOAD_RESULT, download() ? 1 : 0, 0).sendToTarget();
			}
		}).start();
	}

	/** 先写入临时文件，完整下载后再改为目标文件名 */
	private boolean download() {
		// Writing under a .tmp suffix keeps a partial download away from storePath, so the exists
		// check in downloadOrReload cannot open a truncated package.
		File tempFile = new File(storePath + ".tmp");
		HttpURLConnection conn = null;
		try {
			CommonUtil.creatFile(storePath);
			conn = HttpXmlClient.open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength returns -1 when the server sends no length; progress messages are
			// then skipped instead of being computed against an unknown total.
			long totalSize = conn.getContentLength();
			long currentSize = 0;
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tempFile);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				currentSize += len;
				if (totalSize > 0) {
					// A message is sent after every read of up to 8192 bytes, so a 1 MiB file
					// posts at least 128 updates.
					handler.obtainMessage(Constant.MSG_CHANGE_PROGRESS,
							CommonUtil.getPercentStr(currentSize, totalSize)).sendToTarget();
				}
			}
			fos.close();
			is.close();
			// Returns false if the rename fails.
			return tempFile.renameTo(new File(storePath));
		} catch (Exception e) {
			// Any exception, including one thrown mid-stream, deletes the partial temp file and
			// reports failure.
			tempFile.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void openFile() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package MIME type makes the system route the file to the installer.
		intent.setDataAndType(Uri.fromFile(new File(storePath)), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
