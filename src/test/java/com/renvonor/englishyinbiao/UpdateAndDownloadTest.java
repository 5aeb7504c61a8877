package com.renvonor.englishyinbiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.CustomProgressDialog;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.more.KetangbangDetailActivity;
import com.renvonor.englishyinbiao.more.MoreInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

public class UpdateAndDownloadTest extends AppTestBase {

	private byte[] serve(String path) throws Exception {
		byte[] bytes = new byte[50000];
		// The seed is the path length, so the bytes are the same for a given path on every run.
		new Random(path.length()).nextBytes(bytes);
		File file = new File(serverFolder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return bytes;
	}

	private void serverVersion(int code) throws Exception {
		// Code N is named 2.(N − 10): 15 gives 2.5, shown as V2.5, and 16 gives 2.6.
		Files.write(new File(serverFolder, "version.properties").toPath(),
				("code=" + code + "\nname=2." + (code - 10) + "\nfile=files/app.apk\n").getBytes());
	}

	/** Waits for the install screen and checks that it opens the downloaded copy of the served file. */
	private void assertOpensForInstall(String fileName, byte[] served) throws Exception {
		// A one-element array holds the intent because the lambda cannot assign a local variable.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = nextStarted()) != null);
		File stored = new File(CommonUtil.getPackageStorePath(app), fileName);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The install intent opens the file in the app's storage, and its bytes must match the
		// served ones.
		assertEquals(Uri.fromFile(stored), install[0].getData());
		assertArrayEquals(served, Files.readAllBytes(stored.toPath()));
	}

	@Test
	public void autoCheckAtStartIsSilentWhenNewestAndOffersNewerOne() throws Exception {
		byte[] apk = serve("files/app.apk");
		// The agreement flag is off so no first-start dialog appears; with code 14 served, two
		// idles pass with no dialog or toast.
		PrefUtil.save_IS_SHOW_YINSI_SHENGMING(app, false);
		serverVersion(14);
		Robolectric.buildActivity(HomeGroupActivity.class).setup();
		idle();
		idle();
		assertNull(dialogText());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Code 15 makes the next start offer V2.5, and agreeing downloads and opens the apk.
		serverVersion(15);
		Robolectric.buildActivity(HomeGroupActivity.class).setup();
		waitFor(() -> dialogText() != null);
		assertTrue(dialogText().contains("V2.5"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertOpensForInstall("app.apk", apk);
	}

	@Test
	public void manualCheckShowsProgressThenNewestOrUpdate() throws Exception {
		serverVersion(14);
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		more.findViewById(R.id.more_checkupdate).performClick();
		// A manual check first shows the custom progress dialog with its checking message, which
		// is hidden again once the newest-version toast arrives.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof CustomProgressDialog && progress.isShowing());
		assertEquals("检查中，请稍候...", ((TextView) progress.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
		waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());

		serverVersion(16);
		more.findViewById(R.id.more_checkupdate).performClick();
		waitFor(() -> dialogText() != null);
		assertTrue(dialogText().contains("V2.6"));
	}

	@Test
	public void recommendedAppDownloadsOpensAndCounts() throws Exception {
		// Registered, logged in with 10 points on the server and in preferences, and on a second
		// start: the conditions under which the recommended entry appears.
		byte[] apk = serve("files/recommend.apk");
		register("13900000001", "secret1");
		logIn("13900000001", "secret1");
		server.addPoints("13900000001", 10);
		PrefUtil.savePoints(app, 10);
		PrefUtil.save_CREATE_INTO_TIMES(app, 2);
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		View entry = more.findViewById(R.id.more_mysoft);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		// The first list item opens the detail screen for the first entry of the app array.
		shadowOf(dialog()).clickOnItem(0);
		Intent detail = nextStarted();
		assertEquals(KetangbangDetailActivity.class.getName(), detail.getComponent().getClassName());

		KetangbangDetailActivity screen = Robolectric.buildActivity(KetangbangDetailActivity.class, detail).setup().get();
		String[] data = app.getResources().getStringArray(R.array.ketangbang_app);
		assertEquals(data[0], text(screen, R.id.ketangbang_detail_name));
		TextView download = (TextView) screen.findViewById(R.id.ketangbang_detail_download);
		// The button label takes the size from index 3 of the same array.
		assertEquals("下载安装（" + data[3] + ")", download.getText().toString());
		download.performClick();
		assertOpensForInstall("recommend.apk", apk);
		waitFor(() -> server.getTongjiCount("biao_down_y") == 1);

		// a second tap opens the file already there
		download.performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void missingFileSaysTheDownloadFailed() throws Exception {
		// The entry stays hidden without a login, so the list dialog is opened directly; with no
		// recommend.apk served, a failure toast appears, nothing is stored and no install starts.
		PrefUtil.save_CREATE_INTO_TIMES(app, 2);
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		new com.renvonor.englishyinbiao.common.BuilderDialog(more) {
			@Override
			public void positiveDo(Dialog dialog) {
			}
		}.showKetangBangDialog("关闭");
		shadowOf(dialog()).clickOnItem(0);
		Robolectric.buildActivity(KetangbangDetailActivity.class, nextStarted()).setup().get()
				.findViewById(R.id.ketangbang_detail_download).performClick();
		waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(CommonUtil.getPackageStorePath(app), "recommend.apk").exists());
		assertNull(nextStarted());
	}
}
