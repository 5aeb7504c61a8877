package com.renvonor.englishyinbiao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.net.LoadDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Shared set-up: a fresh app server stand-in on a free loopback port, the server setting pointed
 * at it (and every other HTTP request proxied to it, so nothing leaves this machine), and the
 * app's static state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	protected AppServer server;
	protected File serverFolder;
	protected String serverUrl;

	@Before
	public void setUpServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Static preferences and the cancelled-user list are reset by hand because static fields
		// are not tied to the per-test application and would otherwise carry over from an earlier
		// test.
		PrefUtil.preferences = null;
		HomeGroupActivity.destoryList = new ArrayList<String>();
		serverFolder = Files.createTempDirectory("server").toFile();
		server = new AppServer(serverFolder);
		// Port 0 is passed and the port returned by start is used everywhere below, so parallel or
		// repeated runs don't collide on a fixed port.
		int port = server.start(0);
		serverUrl = "http://127.0.0.1:" + port;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		PrefUtil.save_URL_IP_USE(app, serverUrl);
		Constant.URL_IP = serverUrl;
		Constant.WORDS_DIR_PATH = CommonUtil.getPackageStorePath(app);
		CommonUtil.setAllPath(app);
		// Every media source is reported as 300 ms long with no preparation delay, so players can
		// prepare and play in tests without real audio files.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@After
	public void tearDownServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round sleeps 20 ms of real time so background threads can progress, then advances
		// the looper clock by 100 ms to run posted and delayed main-thread work; the condition is
		// checked first, so one that already holds returns without idling.
		for (int i = 0; i < 500; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Reached only after all 500 rounds, about 10 s of real sleep, pass without the condition
		// holding.
		fail("condition not reached");
	}

	/**
	 * A fixed settle of 300 ms real time and 500 ms looper time, for cases where there is no
	 * condition to poll.
	 */
	protected void idle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
		// A leftover dialog is dismissed first, so dialogText reads null until the new screen
		// shows its own dialog.
		if (dialog() != null) {
			dialog().dismiss();
		}
		Intent intent = new Intent(app, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected String dialogText() {
		AlertDialog dialog = dialog();
		// Null both when no dialog was ever shown and when the latest one has been dismissed.
		return dialog == null || !dialog.isShowing() ? null
				: ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	protected void clickDialog(int button) {
		dialog().getButton(button).performClick();
		// Idling after the click runs the handlers the click posted, so callers can assert on
		// their effects straight away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void register(String phone, String password) {
		// The password is hashed with the same MD5 helper as logIn, so a later logIn with the same
		// plain password matches on the server.
		LoadDataManager.getInstance(app).getRegisterBean(phone, CommonUtil.getMD5Pwd(password));
	}

	protected void logIn(String phone, String password) {
		PrefUtil.saveUsername(app, phone);
		PrefUtil.savePassword(app, CommonUtil.getMD5Pwd(password));
		// The login response is fetched directly and its points are saved, so screens started
		// afterwards read the server's point count from preferences.
		PrefUtil.savePoints(app, LoadDataManager.getInstance(app).getLoginBean(phone, CommonUtil.getMD5Pwd(password)).getPoints());
	}

	protected Intent nextStarted() {
		// Robolectric hands back and removes the oldest started intent, so each call sees the next
		// one, or null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}
}
