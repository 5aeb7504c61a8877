/*
 * Checks the more screen and the screens it opens: login state, entries, WeChat payment results,
 * the fetched customer-service contact, policy pages with their offline fallback, and the progress
 * dialog overloads shared by the screens. opened clicks a view and returns the class name of the
 * activity it started, so each entry is checked against the screen it should open.
 */
package com.renvonor.englishyinbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.more.AboutUsActivity;
import com.renvonor.englishyinbiao.more.ChangjianQuestionActivity;
import com.renvonor.englishyinbiao.more.LoginActivity;
import com.renvonor.englishyinbiao.more.MoreInfoActivity;
import com.renvonor.englishyinbiao.more.YinsishengmingActivity;
import com.renvonor.englishyinbiao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MoreScreensTest extends AppTestBase {

	private String opened(android.app.Activity screen, int id) {
		screen.findViewById(id).performClick();
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void moreShowsLoginStateAndOpensEachEntry() {
		MoreInfoActivity more = start(MoreInfoActivity.class, null);
		// Logged out, only the not-logged-in block is shown and the recommended-app entry stays
		// hidden.
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_personal_notlogin).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.more_personal_login_ed).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.more_mysoft).getVisibility());
		assertEquals(LoginActivity.class.getName(), opened(more, R.id.more_personal_notlogin));
		assertEquals(ChangjianQuestionActivity.class.getName(), opened(more, R.id.more_advice));
		assertEquals(AboutUsActivity.class.getName(), opened(more, R.id.more_aboutus));

		// Saved name and points are read when the screen is built, so a new screen shows the
		// logged-in block with 积分  12.
		PrefUtil.saveUsername(app, "13900000001");
		PrefUtil.savePoints(app, 12);
		more = start(MoreInfoActivity.class, null);
		assertEquals(View.GONE, more.findViewById(R.id.more_personal_notlogin).getVisibility());
		assertEquals("13900000001", text(more, R.id.more_personal_username_tv));
		assertEquals("积分  12", text(more, R.id.more_personal_point_tv));
		assertEquals(WXPayEntryActivity.class.getName(), opened(more, R.id.more_personal_chongzhi));

		// the WeChat app is not here: the message is built and handed to the SDK without a crash
		more.findViewById(R.id.more_share_friend).performClick();
		more.findViewById(R.id.more_share_weixin).performClick();
	}

	@Test
	public void rechargeStaysUnpaidUnlessThePaymentReportsSuccess() throws Exception {
		register("13900000001", "secret1");
		logIn("13900000001", "secret1");
		WXPayEntryActivity pay = start(WXPayEntryActivity.class, null);
		assertEquals("当前积分：0", text(pay, R.id.wxpay_points_tv));
		// Tapping pay reports unpaid because the WeChat app is not present.
		pay.findViewById(R.id.wxpay_pay_tv).performClick();
		assertEquals("未支付：无法打开微信支付", ShadowToast.getTextOfLatestToast());

		PayResp cancelled = new PayResp();
		cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
		pay.onResp(cancelled);
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());

		// Points are raised on the server first; a new PayResp, whose errCode is 0, then makes the
		// screen fetch them again, which happens in the background, hence the wait, and also
		// updates the saved points.
		server.addPoints("13900000001", 50);
		pay.onResp(new PayResp());
		waitFor(() -> "当前积分：50".equals(text(pay, R.id.wxpay_points_tv)));
		assertEquals(50, PrefUtil.getPoints(app));
	}

	@Test
	public void faqShowsFetchedContactAndAdvice() throws Exception {
		// With no value served yet, the contact shows the default helper2012.
		assertEquals("客服微信：helper2012", text(start(ChangjianQuestionActivity.class, null), R.id.about_us_lianxi_qq_number));
		// The value file served under yinsi/ holds test_wx2026; opening the login screen fetches
		// it and stores wx2026.
		File value = new File(serverFolder, "yinsi/value.txt");
		value.getParentFile().mkdirs();
		Files.write(value.toPath(), "test_wx2026".getBytes());
		start(LoginActivity.class, null);
		waitFor(() -> "wx2026".equals(PrefUtil.get_WEIXIN_VALUE(app)));

		ChangjianQuestionActivity faq = start(ChangjianQuestionActivity.class, null);
		// A new FAQ screen shows the stored value, and tapping the contact row shows the advice
		// tip dialog.
		assertEquals("客服微信：wx2026", text(faq, R.id.about_us_lianxi_qq_number));
		faq.findViewById(R.id.about_us_lianxi_qq).performClick();
		assertEquals(app.getString(R.string.advice_dialog_tip02), dialogText());
	}

	@Test
	public void aboutOpensPoliciesBrowserAndFeedbackTip() {
		AboutUsActivity about = start(AboutUsActivity.class, null);
		// Both policy links open the same page screen, differing by title and by the raw resource
		// passed in extras.
		about.findViewById(R.id.yinsi_tv).performClick();
		Intent policy = nextStarted();
		assertEquals(YinsishengmingActivity.class.getName(), policy.getComponent().getClassName());
		assertEquals("隐私政策", policy.getStringExtra(Constant.EXTRA_UNIT_NAME));
		assertEquals(R.raw.yinsi_shengming, policy.getIntExtra(Constant.EXTRA_EXPLAIN_RAW_ID, 0));
		about.findViewById(R.id.yonghu_xieyi_tv).performClick();
		assertEquals(R.raw.yonghu_xieyi, nextStarted().getIntExtra(Constant.EXTRA_EXPLAIN_RAW_ID, 0));

		// The record link opens an https address with ACTION_VIEW.
		about.findViewById(R.id.beian_tv).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https", browser.getData().getScheme());

		about.findViewById(R.id.yinsi_tv_feedback).performClick();
		assertEquals(app.getString(R.string.yinsi_feedback), dialogText());
	}

	@Test
	public void policyPageFallsBackToBundledHtml() {
		Bundle extras = new Bundle();
		extras.putString(Constant.EXTRA_UNIT_NAME, "用户协议");
		extras.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yonghu_xieyi);
		YinsishengmingActivity page = start(YinsishengmingActivity.class, extras);
		assertEquals("用户协议", text(page, R.id.topbar_text));
		// A progress dialog is shown while the page loads.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		WebView web = (WebView) page.findViewById(R.id.web_view);
		// A load error (code -2) on the last loaded URL is simulated; the page then hides the
		// progress dialog and loads HTML containing the title as an h3 heading.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", shadowOf(web).getLastLoadedUrl());
		assertFalse(progress.isShowing());
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>用户协议</h3>"));
	}

	@Test
	public void progressDialogOverloadsShowTheirMessages() {
		MoreInfoActivity screen = start(MoreInfoActivity.class, null);
		// All later checks read the dialog fetched after the first call, so each overload is
		// expected to update that same dialog.
		screen.showProgressDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("数据加载中，请稍候...", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
		assertTrue(dialog.findViewById(R.id.loadingImageView).getBackground() instanceof AnimationDrawable);
		screen.showProgressDialog("标题", "副标题");
		assertEquals("副标题", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg_time)).getText().toString());
		screen.showProgressDialog("不可取消", false);
		assertFalse(shadowOf(dialog).isCancelable());
		screen.showProgressDialog("单行");
		assertEquals("单行", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
		// stopProgressDialog hides that dialog.
		screen.stopProgressDialog();
		assertFalse(dialog.isShowing());
	}
}
