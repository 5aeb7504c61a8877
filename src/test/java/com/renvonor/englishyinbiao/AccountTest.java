/*
 * Robolectric tests that drive the login, register, account and recharge screens against the
 * server field inherited from AppTestBase. The login and register helpers fill in the phone,
 * password and agreement fields, click commit, and return either the dialog text or "closed" when
 * the screen finishes. The tests cover validation before any request, registering and then logging
 * in with stored credentials, the from_download handoff to recharge, password visibility,
 * automatic login from the saved user file, and logout and account cancellation.
 */
package com.renvonor.englishyinbiao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.more.LoginActivity;
import com.renvonor.englishyinbiao.more.MoreInfoActivity;
import com.renvonor.englishyinbiao.more.RegisterActivity;
import com.renvonor.englishyinbiao.wxapi.WXPayEntryActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends AppTestBase {

	/**
	 * Works for both screens by taking the field ids as arguments; the agreement checkbox id is
	 * shared.
	 */
	private void fill(android.app.Activity screen, int phoneId, int passwordId, String phone, String password, boolean agree) {
		((EditText) screen.findViewById(phoneId)).setText(phone);
		((EditText) screen.findViewById(passwordId)).setText(password);
		((CheckBox) screen.findViewById(R.id.login_register_checkbox)).setChecked(agree);
	}

	private String login(String phone, String password, boolean agree) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		fill(login, R.id.login_edit_username, R.id.login_edit_password, phone, password, agree);
		login.findViewById(R.id.login_tv_commit).performClick();
		// Either outcome ends the wait: an error dialog appears, or the screen finishes after a
		// success.
		waitFor(() -> dialogText() != null || login.isFinishing());
		// isFinishing is checked first, so a success is reported as closed even if a dialog also
		// appeared.
		return login.isFinishing() ? "closed" : dialogText();
	}

	private String register(String phone, String password, Bundle extras) throws Exception {
		RegisterActivity register = start(RegisterActivity.class, extras);
		fill(register, R.id.register_edit_username, R.id.register_edit_password, phone, password, true);
		register.findViewById(R.id.register_tv_commit).performClick();
		waitFor(() -> dialogText() != null || register.isFinishing());
		return register.isFinishing() ? "closed" : dialogText();
	}

	@Test
	public void loginChecksEachMistakeBeforeAskingTheServer() throws Exception {
		// Adding the number to the static cancelled list lets the third case reach that check
		// without a real cancellation.
		HomeGroupActivity.destoryList.add("13900000009");
		// The cases follow the order of the checks: empty phone, a ten-digit number, a cancelled
		// number, an empty password.
		assertEquals("【登录失败】： 手机号未填写！", login("", "secret", true));
		assertEquals("【登录失败】： 请输入正确的手机号！", login("1390000000", "secret", true));
		assertEquals("【登录失败】： 该用户已被注销。", login("13900000009", "secret", true));
		assertEquals("【登录失败】： 密码未填写！", login("13900000001", "", true));

		LoginActivity login = start(LoginActivity.class, null);
		fill(login, R.id.login_edit_username, R.id.login_edit_password, "13900000001", "secret", false);
		// No wait is needed here, because this refusal shows its dialog right after the click.
		login.findViewById(R.id.login_tv_commit).performClick();
		assertEquals("【登录失败】： 请勾选同意《隐私政策》和《用户协议》", dialogText());
		// Besides the dialog, the agreement hint turns red.
		assertEquals(app.getResources().getColor(R.color.common_red_color),
				((TextView) login.findViewById(R.id.login_register_agree_tiptext)).getCurrentTextColor());
	}

	@Test
	public void registerThenLoginTwoUsersAndRefusals() throws Exception {
		// Five characters fail the six-character minimum.
		assertEquals("【注册失败】： 密码至少6位！", register("13900000001", "12345", null));
		assertEquals("closed", register("13900000001", "secret1", null));
		assertEquals("13900000001", PrefUtil.getUsername(app));
		// A successful registration stores the phone and the MD5 of the password both in
		// preferences and in the user file.
		assertArrayEquals(new String[] { "13900000001", CommonUtil.getMD5Pwd("secret1") }, CommonUtil.loadUserInfoFromFile());
		// The temp file is written under internal app files, not external storage.
		assertTrue(new File(app.getFilesDir(), "qqloyuefu/temp.txt").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "qqloyuefu/temp.txt").exists());
		assertEquals("【注册失败】： 该手机号已注册！", register("13900000001", "secret1", null));

		register("13900000002", "secret2");
		server.addPoints("13900000002", 30);
		// These two refusals come from the server: a wrong password for an existing user, then an
		// unknown number.
		assertEquals("【登录失败】： 密码错误！", login("13900000002", "secret1", true));
		assertEquals("【登录失败】： 用户不存在！", login("13900000003", "secret1", true));
		assertEquals("closed", login("13900000002", "secret2", true));
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		assertEquals("13900000002", text(more, R.id.more_personal_username_tv));
		// The 30 points added on the server appear on the more screen after login.
		assertEquals("积分  30", text(more, R.id.more_personal_point_tv));
		assertEquals("13900000002", PrefUtil.getPhone(app));
		assertEquals(CommonUtil.getMD5Pwd("secret2"), PrefUtil.getPassword(app));
		assertArrayEquals(new String[] { "13900000002", CommonUtil.getMD5Pwd("secret2") }, CommonUtil.loadUserInfoFromFile());

		// With the server stopped the request fails and the screen reports 连接超时; start restarts
		// the server for the tests that follow.
		server.stop();
		assertEquals("【登录失败】： 连接超时", login("13900000002", "secret2", true));
		server.start(0);
	}

	@Test
	public void registerFromDownloadOpensRechargeAndScreensSwitchKeepingIt() throws Exception {
		Bundle fromDownload = new Bundle();
		fromDownload.putBoolean("from_download", true);
		LoginActivity login = start(LoginActivity.class, fromDownload);
		// Switching to the register screen finishes the login screen and carries from_download
		// forward.
		login.findViewById(R.id.login_tv_register).performClick();
		Intent toRegister = nextStarted();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		assertTrue(toRegister.getBooleanExtra("from_download", false));
		assertTrue(login.isFinishing());

		RegisterActivity register = start(RegisterActivity.class, fromDownload);
		register.findViewById(R.id.register_tv_to_login).performClick();
		assertTrue(nextStarted().getBooleanExtra("from_download", false));

		assertEquals("closed", register("13900000005", "secret5", fromDownload));
		// After a from_download registration, the next screen started is recharge.
		assertEquals(WXPayEntryActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void passwordCanBeShownAndForgotPasswordExplains() {
		LoginActivity login = start(LoginActivity.class, null);
		EditText password = (EditText) login.findViewById(R.id.login_edit_password);
		// Each click toggles the password field between shown and hidden text.
		login.findViewById(R.id.login_iv_control_pwd).performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		login.findViewById(R.id.login_iv_control_pwd).performClick();
		assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);

		login.findViewById(R.id.login_tv_findpwd).performClick();
		// Forgot password only shows an explanation dialog.
		assertEquals(app.getString(R.string.forget_dialog_tip02), dialogText());
	}

	@Test
	public void startLogsInFromUserFileAndRefreshesPoints() throws Exception {
		register("13900000001", "secret1");
		CommonUtil.saveUserInfoToFile("13900000001", CommonUtil.getMD5Pwd("secret1"));
		PrefUtil.save_IS_SHOW_YINSI_SHENGMING(app, false);
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		// the name can show on the first message, before the password is saved; the second follows the saves
		waitFor(() -> CommonUtil.getMD5Pwd("secret1").equals(PrefUtil.getPassword(app)));
		waitFor(() -> "13900000001".equals(text(home, R.id.main_grid_view_user_name_tv)));

		// logged in: points come from the server; not above the local ones, the failed spend is reset
		PrefUtil.savePoints(app, 5);
		PrefUtil.savePOINT_SPEND_FAILED(app, 5);
		Robolectric.buildActivity(HomeGroupActivity.class).setup();
		// With 5 points stored locally and 0 on the server, the total drops to 0 and
		// POINT_SPEND_FAILED goes from 5 to 0.
		waitFor(() -> PrefUtil.getPoints(app) == 0);
		assertEquals(0, PrefUtil.getPOINT_SPEND_FAILED(app));

		server.addPoints("13900000001", 20);
		PrefUtil.savePOINT_SPEND_FAILED(app, 5);
		Robolectric.buildActivity(HomeGroupActivity.class).setup();
		// With 20 on the server against 5 locally, the total becomes 20 and POINT_SPEND_FAILED
		// keeps its value of 5.
		waitFor(() -> PrefUtil.getPoints(app) == 20);
		assertEquals(5, PrefUtil.getPOINT_SPEND_FAILED(app));
	}

	@Test
	public void permissionResultLogsInFromUserFile() throws Exception {
		register("13900000001", "secret1");
		PrefUtil.save_ROOT_PATH(app, CommonUtil.getPackageStorePath(app));
		CommonUtil.saveUserInfoToFile("13900000001", CommonUtil.getMD5Pwd("secret1"));
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		// Simulates a granted permission for request code 10, which leads to a login from the
		// saved user file.
		more.onRequestPermissionsResult(10, new String[0], new int[] { PackageManager.PERMISSION_GRANTED });
		waitFor(() -> "13900000001".equals(PrefUtil.getUsername(app)));
	}

	@Test
	public void logoutAndCancelledAccountCanNeitherLogInNorRegister() throws Exception {
		register("13900000001", "secret1");
		logIn("13900000001", "secret1");
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		// Confirming logout clears the stored username.
		more.findViewById(R.id.more_exit_v).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNull(PrefUtil.getUsername(app));

		logIn("13900000001", "secret1");
		more = start(MoreInfoActivity.class, null);
		more.findViewById(R.id.more_destory_zhanghao_tv).performClick();
		// Cancelling the account takes two confirmations; after the first one the user is still
		// logged in.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("13900000001", PrefUtil.getUsername(app));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNull(PrefUtil.getUsername(app));
		// The cancelled number is written to the cancellation file.
		assertEquals("[13900000001]", CommonUtil.loadDestoryFromFile().toString());

		// Reloading the static list from the file lets the login check see the new cancellation.
		HomeGroupActivity.destoryList = CommonUtil.loadDestoryFromFile();
		assertEquals("【登录失败】： 该用户已被注销。", login("13900000001", "secret1", true));
		// replace turns the trailing 。！ into 。, so the expected text ends with 。.
		assertEquals("【注册失败】： 已注销用户不支持重新注册。请使用其他手机号码注册。！".replace("。！", "。"),
				register("13900000001", "secret1", null));
	}
}
