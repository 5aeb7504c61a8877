/*
 * Drives the home screen as the launcher starts it: the first-start agreement, loading of saved
 * counts and cancelled users, moving storage from the old external folder, switching phonetic
 * versions, the letter table with its sounds and the exit dialog. startHome launches home, agrees
 * to the dialog only when the start counter shows a first start, and waits until the start layout
 * is hidden, so each test sees home after startup has finished.
 */
package com.renvonor.englishyinbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.more.MoreInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class HomeGroupActivityTest extends AppTestBase {

	/** Launches home as the launcher does, agrees to the first-start dialog and waits for the main view. */
	private HomeGroupActivity startHome() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		HomeGroupActivity home = (HomeGroupActivity) Robolectric.buildActivity(HomeGroupActivity.class, launch).setup().get();
		// The counter reads 1 only after the first launch, which is the one that shows the
		// agreement; later launches have no dialog to click.
		if (PrefUtil.get_CREATE_INTO_TIMES(app) == 1) {
			clickDialog(DialogInterface.BUTTON_POSITIVE);
		}
		// Startup counts as done once the start layout is hidden.
		waitFor(() -> home.findViewById(R.id.base_start_layout).getVisibility() == View.GONE);
		return home;
	}

	@Test
	public void firstStartAgreeThenSecondStartShowsBadgeWithoutDialog() throws Exception {
		// The database folder is cleared so the start must set it again; the wait further down
		// then finds the download store inside it.
		Constant.DB_DIR_PATH = null;
		CommonUtil.inputDownloadCountToFile(3);
		CommonUtil.saveDestoryToFile("13900000009");
		HomeGroupActivity home = startHome();
		assertEquals("【英式音标】", text(home, R.id.group_main_version_tv));
		assertEquals("未登录", text(home, R.id.main_grid_view_user_name_tv));
		// After agreeing, the agreement flag is off and the root path points at the app's own
		// storage.
		assertFalse(PrefUtil.get_IS_SHOW_YINSI_SHENGMING(app));
		assertEquals(CommonUtil.getPackageStorePath(app), PrefUtil.get_ROOT_PATH(app));
		waitFor(() -> new File(Constant.DB_DIR_PATH, Constant.DB_DB_NAME_DOWNLOAD).exists());
		// Home copies the download count and the cancelled list saved above into its static
		// fields.
		assertEquals(3, HomeGroupActivity.countFromFile);
		assertEquals("[13900000009]", HomeGroupActivity.destoryList.toString());
		assertEquals(View.GONE, home.findViewById(R.id.main_grid_view_userphoto_new).getVisibility());

		// On the second start the latest dialog is still the first one, so no new AlertDialog was
		// shown, while the badge now appears.
		AlertDialog first = dialog();
		HomeGroupActivity second = startHome();
		assertTrue(first == dialog());
		assertEquals(View.VISIBLE, second.findViewById(R.id.main_grid_view_userphoto_new).getVisibility());

		// Tapping the user area opens the more screen and clears the new-entry flag, so a third
		// start hides the badge again.
		second.findViewById(R.id.main_grid_view_user_layout).performClick();
		assertEquals(MoreInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(PrefUtil.get_IS_SHOW_NEW_KETANGBANG(app));
		assertEquals(View.GONE, startHome().findViewById(R.id.main_grid_view_userphoto_new).getVisibility());
	}

	@Test
	public void refusingTheAgreementResetsTheCounterAndCloses() {
		// Built without the launch intent; the agreement appears on this first start and is
		// refused.
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
		// Refusing sets the counter back to 0 and leaves the agreement flag on, so the next start
		// asks again.
		assertEquals(0, PrefUtil.get_CREATE_INTO_TIMES(app));
		assertTrue(PrefUtil.get_IS_SHOW_YINSI_SHENGMING(app));
	}

	@Test
	public void oldStorageIsCopiedIntoAppStorage() throws Exception {
		// An old folder under external storage holds one file at the top and one two levels down,
		// and the root path is pointed at it.
		File old = new File(Environment.getExternalStorageDirectory(), "renvonor_en_yinbiao");
		new File(old, "unit/mp3").mkdirs();
		Files.write(new File(old, "a.txt").toPath(), "top".getBytes());
		Files.write(new File(old, "unit/mp3/b.mp3").toPath(), "deep".getBytes());
		PrefUtil.save_ROOT_PATH(app, old.getPath());

		startHome();
		String newPath = CommonUtil.getPackageStorePath(app);
		// After startup the root path moves to the app's storage, and both files arrive there with
		// their content.
		assertEquals(newPath, PrefUtil.get_ROOT_PATH(app));
		assertEquals("top", new String(Files.readAllBytes(new File(newPath, "a.txt").toPath())));
		assertEquals("deep", new String(Files.readAllBytes(new File(newPath, "unit/mp3/b.mp3").toPath())));
	}

	@Test
	public void switchingVersionTwiceShowsTipThenToast() throws Exception {
		HomeGroupActivity home = startHome();
		ImageView qiehuan = (ImageView) home.findViewById(R.id.main_grid_view_qiehuan);

		qiehuan.performClick();
		// The switch animation runs straight after the click, before the looper has idled.
		assertTrue(((AnimationDrawable) qiehuan.getDrawable()).isRunning());
		idle();
		// The first switch goes to version 1 with the American label and shows the change tip
		// dialog.
		assertEquals(1, PrefUtil.get_YINBIAO_VERSION(app));
		assertEquals("【美式音标】", text(home, R.id.group_main_version_tv));
		assertEquals(app.getString(R.string.change_version_tip), dialogText());
		clickDialog(DialogInterface.BUTTON_POSITIVE);

		qiehuan.performClick();
		idle();
		// The second switch goes back to 0 and gives only a toast; dialogText is null because the
		// tip was dismissed and no new dialog was shown.
		assertEquals(0, PrefUtil.get_YINBIAO_VERSION(app));
		assertEquals("【英式音标】", text(home, R.id.group_main_version_tv));
		assertEquals("已切换为【英式】音标", ShadowToast.getTextOfLatestToast());
		assertNull(dialogText());
	}

	@Test
	public void letterTableShowsSavedVersionAndPlaysTappedLetter() throws Exception {
		HomeGroupActivity home = startHome();
		home.findViewById(R.id.group_main_zimu_tv).performClick();
		assertEquals(GroupZimuActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Version 1 is saved before the letter screen is built, so cell A shows /e/ for that
		// version.
		PrefUtil.save_YINBIAO_VERSION(app, 1);
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The create listener collects the shadow of every player the screen makes, in creation
		// order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		org.robolectric.android.controller.ActivityController<GroupZimuActivity> controller =
				Robolectric.buildActivity(GroupZimuActivity.class).setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.group_exam_gridview01);
		assertEquals(26, grid.getChildCount());
		View cellA = grid.getChildAt(0);
		assertEquals("A a ", ((TextView) cellA.findViewById(R.id.item_group_gridview_tv)).getText().toString());
		assertEquals("/e/", ((TextView) cellA.findViewById(R.id.item_group_gridview_tv_yinbiao)).getText().toString());

		// Tapping cell 3 (D) and then cell 25 (Z) makes two players: the first is ended when the
		// second starts, and the second is ended only when the screen is destroyed.
		grid.getChildAt(3).performClick();
		grid.getChildAt(25).performClick();
		assertEquals(2, players.size());
		assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.d), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.z), players.get(1).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	@Test
	public void backOpensExitDialogThatCloses() throws Exception {
		HomeGroupActivity home = startHome();
		// The back key is consumed and does not finish home by itself; only the positive button of
		// the exit dialog does.
		assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
		assertNotNull(dialogText());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}
}
