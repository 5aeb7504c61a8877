package com.renvonor.englishyinbiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

/**
 * Starts the app as Android's launcher does, under Robolectric (the host here): the server setting
 * points at the app server stand-in (-Dserver=...), the texts on screen are printed and the screen
 * is saved as target/start.png. Each dialog shown is printed; the first-start agreement is agreed
 * to as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String server = System.getProperty("server", "http://127.0.0.1:8080");
		PrefUtil.save_URL_IP_USE(context, server);
		// any other address the app names goes to the stand-in too, so nothing leaves this machine
		System.setProperty("http.proxyHost", new URL(server).getHost());
		System.setProperty("http.proxyPort", "" + new URL(server).getPort());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		AlertDialog printed = null;
		for (int i = 0; i < 40; i++) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && dialog != printed) {
				printTexts(dialog.getWindow().getDecorView());
				printed = dialog;
				// the first-start agreement can't be dismissed: agree to it as a user would
				if (!shadowOf(dialog).isCancelable()) {
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				}
			}
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
