/*
 * Wraps AlertDialog.Builder so that a caller subclasses once with positiveDo and then picks a
 * preset: tip, warning, forgotten password, exit, agreement or recommended app. Every preset goes
 * through show except showKetangBangDialog, which builds its own list dialog but reuses the same
 * positive listener. The negative button exists only when a negative label is given; it cancels
 * the dialog and then calls the optional CancelListener.
 */
package com.renvonor.englishyinbiao.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.more.KetangbangDetailActivity;

/**
 * 各种提示框。确定按钮调用 positiveDo，取消按钮调用 CancelListener（如已设置）。
 */
public abstract class BuilderDialog {
	/**
	 * Protected so that subclasses implementing positiveDo can use it.
	 */
	protected Context mContext;
	/**
	 * Optional; while it is null, tapping the negative button only cancels the dialog.
	 */
	private CancelListener iCancelListener;

	public interface CancelListener {
		void doCancel();
	}

	public BuilderDialog(Context context) {
		mContext = context;
	}

	/**
	 * Called for the positive button of show and for the close button of showKetangBangDialog.
	 */
	public abstract void positiveDo(Dialog dialog);

	public void setiCancelListener(CancelListener cancelListener) {
		iCancelListener = cancelListener;
	}

	/**
	 * show and showKetangBangDialog share this listener; the cast holds because both dialogs are
	 * AlertDialogs.
	 */
	private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			positiveDo((Dialog) dialog);
		}
	};

	/**
	 * A null or empty title leaves the dialog untitled, and a null negative label omits that
	 * button. With cancelable set to false, as in showXieyiDialog, the back key and outside taps
	 * cannot close the dialog, so the buttons are the only way out.
	 */
	public void show(String title, String text, String positive, String negative, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(text);
		builder.setCancelable(cancelable);
		builder.setPositiveButton(positive, positiveListener);
		if (negative != null) {
			builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is cancelled before the listener runs, so the callback always
					// finds it already closed.
					dialog.cancel();
					if (iCancelListener != null) {
						iCancelListener.doCancel();
					}
				}
			});
		}
		builder.show();
	}

	public void showTipDialog(String text, String button) {
		show(null, text, button, null, true);
	}

	public void showWarnDialog(String text, String button) {
		show("提示", text, button, null, true);
	}

	public void showForgetDialog(String tip01, String tip02) {
		show(tip01, tip02, "我知道了", null, true);
	}

	public void showExitDialog() {
		// The message is built around the app_name string resource, giving 确定要退出 + name + 吗？.
		show("提示", "确定要退出" + mContext.getString(R.string.app_name) + "吗？", "退出", "取消", true);
	}

	/** 隐私政策和用户协议：同意调用 positiveDo，不同意调用 CancelListener */
	public void showXieyiDialog() {
		show("用户协议和隐私政策", mContext.getString(R.string.xieyi_dialog_tip), "同意", "不同意", false);
	}

	/** 推荐应用列表，点击进入详情页 */
	public void showKetangBangDialog(String closeText) {
		// Indexes 0 and 1 are read as soon as the dialog is built, and 2 to 5 only when the item
		// is tapped. An array with fewer than six entries therefore fails only at the tap.
		final String[] app = mContext.getResources().getStringArray(R.array.ketangbang_app);
		new AlertDialog.Builder(mContext)
				.setTitle("学习更多")
				.setItems(new String[] { app[0] + "：" + app[1] }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle bundle = new Bundle();
						bundle.putString("titleName", app[0]);
						bundle.putString("singleWord", app[1]);
						bundle.putString("introduce", app[2]);
						bundle.putString("size", app[3]);
						bundle.putString("storeFileName", app[4]);
						bundle.putString("packageName", app[5]);
						// The download URL is the server root, then /files/, then the stored file
						// name taken from index 4.
						bundle.putString("url", Constant.URL_IP + Constant.URL_DIR_ROOT + "/files/" + app[4]);
						bundle.putInt("iconId", R.drawable.ic_ketangbang);
						int jietu = R.drawable.ic_ketangbang_jietu;
						// The image array holds four copies of the same screenshot resource id.
						bundle.putIntArray("imageResId", new int[] { jietu, jietu, jietu, jietu });
						Intent intent = new Intent(mContext, KetangbangDetailActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				})
				.setPositiveButton(closeText, positiveListener)
				.show();
	}
}
