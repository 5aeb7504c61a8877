/*
 * Builds the personal settings screen. onCreate binds the views and sends every click to onClick,
 * which opens other screens, runs the version check, shares an app page, or clears the stored
 * login. changeLoginStat reads the saved username from PrefUtil and switches which layouts are
 * visible. onResume calls it, and so do the logout and account-removal dialogs after they clear
 * the prefs. Sharing goes through shareToWeixin, which sends a webpage message with the WeChat
 * open SDK.
 */
package com.renvonor.englishyinbiao.more;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.HomeGroupActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.common.Util_weixin;
import com.renvonor.englishyinbiao.update.CheckVersionManager;
import com.renvonor.englishyinbiao.wxapi.WXPayEntryActivity;

public class MoreInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shown when no username is stored; tapping it opens LoginActivity.
	 */
	private RelativeLayout notLoginLayout;

	/**
	 * Holds the username and points text, and is visible only while a username is stored.
	 */
	private RelativeLayout loginEdLayout;
	private TextView usernameTv;

	private TextView myPointsValueTv;
	/** 充值按钮*/
	private TextView chongzhiTv;
	/** 退出登录*/
	private TextView exitTv;
	
	/** 注销账号*/
	private TextView destoryZhanghaoTv;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than only in onCreate picks up a login or logout made while
		// another activity was in front.
		changeLoginStat();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_view);
		notLoginLayout = (RelativeLayout) findViewById(R.id.more_personal_notlogin);
		setTopbarTitle("我的");
		loginEdLayout = (RelativeLayout) findViewById(R.id.more_personal_login_ed);

		usernameTv = (TextView) findViewById(R.id.more_personal_username_tv);
		myPointsValueTv = (TextView) findViewById(R.id.more_personal_point_tv);
		chongzhiTv= (TextView) findViewById(R.id.more_personal_chongzhi);
		exitTv= (TextView) findViewById(R.id.more_exit_v);
		destoryZhanghaoTv=(TextView) findViewById(R.id.more_destory_zhanghao_tv);

		notLoginLayout.setOnClickListener(this);
		chongzhiTv.setOnClickListener(this);
		exitTv.setOnClickListener(this);
		destoryZhanghaoTv.setOnClickListener(this);
		
		findViewById(R.id.more_advice).setOnClickListener(this);
		findViewById(R.id.more_aboutus).setOnClickListener(this);
		findViewById(R.id.more_checkupdate).setOnClickListener(this);
		findViewById(R.id.more_share_friend).setOnClickListener(this);
		findViewById(R.id.more_share_weixin).setOnClickListener(this);

		// Hidden by default and shown only when CommonUtil.isShowKetangbang allows it. The
		// listener is attached either way, but a GONE view receives no clicks.
		View ketangbangViewTv = findViewById(R.id.more_mysoft);
		ketangbangViewTv.setVisibility(View.GONE);
		if (CommonUtil.isShowKetangbang(mContext)) {
			ketangbangViewTv.setVisibility(View.VISIBLE);
		}
		ketangbangViewTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Stays null because none of the screens opened from here take extras.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.more_personal_notlogin:
			gotoActivity(bundle, LoginActivity.class, false);
			break;
		case R.id.more_advice:
			gotoActivity(bundle, ChangjianQuestionActivity.class, false);
			break;
		case R.id.more_aboutus:
			gotoActivity(bundle, AboutUsActivity.class, false);
			break;
		case R.id.more_checkupdate:

			// The callback brackets the check with a progress dialog: onPre shows it and onPost
			// dismisses it.
			CheckVersionManager.getManager().checkVersion(this, new CheckVersionManager.ICheckManager() {

				@Override
				public void onPre() {
					showProgressDialog("检查中，请稍候...");
				}

				@Override
				public void onPost() {
					stopProgressDialog();
				}

			});
			break;
		case R.id.more_share_friend:
			// 0 selects the timeline scene and 1 the one-to-one chat scene; see shareToWeixin.
			shareToWeixin(0);
			break;
		case R.id.more_share_weixin:
			shareToWeixin(1);
			break;
		case R.id.more_mysoft:
			new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
					dialog.cancel();
				}
			}.showKetangBangDialog("关闭");
			break;
		case R.id.more_personal_chongzhi:
			gotoActivity(null, WXPayEntryActivity.class, false);
			break;
		case R.id.more_exit_v:
			// Logout clears the username, points and phone from prefs and blanks the user-info
			// file. It then refreshes the layouts so the not-logged-in view returns.
			new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
					dialog.cancel();
					PrefUtil.saveUsername(MoreInfoActivity.this.mContext, null);
					/** 重新登录时，重置积分值 */
					PrefUtil.savePoints(MoreInfoActivity.this.mContext, 0);
					PrefUtil.savePhone(MoreInfoActivity.this.mContext, null);
					CommonUtil.saveUserInfoToFile("","");
					changeLoginStat();
				}
			}.show("提示", "确定要退出登录账号吗？", "确定", "取消", true);
			break;
		case R.id.more_destory_zhanghao_tv:
			// Account removal needs two confirmations, and only the inner dialog's positive button
			// acts. It records the username in the removal file and, if loaded, in
			// HomeGroupActivity.destoryList, which RegisterActivity.doRegister checks to refuse
			// that number. It then clears the login the same way logout does.
			new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
					dialog.cancel();
					new BuilderDialog(MoreInfoActivity.this.mContext) {
						@Override
						public void positiveDo(Dialog dialog) {
							dialog.cancel();
							// Read before saveUsername(null) below; swapping the two would record
							// null.
							String zhanghao=PrefUtil.getUsername(MoreInfoActivity.this.mContext);
							CommonUtil.saveDestoryToFile(zhanghao);
							if(HomeGroupActivity.destoryList!=null)
								HomeGroupActivity.destoryList.add(zhanghao);
							PrefUtil.saveUsername(MoreInfoActivity.this.mContext, null);
							/** 重新登录时，重置积分值 */
							PrefUtil.savePoints(MoreInfoActivity.this.mContext, 0);
							PrefUtil.savePhone(MoreInfoActivity.this.mContext, null);
							CommonUtil.saveUserInfoToFile("","");
							changeLoginStat();
							showToast("已注销");
						}
					}.show("", "【最后一次警告】！！\n注销后软件所有数据将被全部彻底销毁，无法恢复！账号将无法使用！确定要继续注销吗？", "继续注销", "取消", false);
				}
			}.show("警告", "【警告！！】\n注销后，该账号的所有信息都将被清理，无法再次登录。确定要注销该账号吗？", "注销", "取消", false);
			
			break;
		default:
			break;
		}
	}

	/**
	 * 改变登录状态
	 */
	private void changeLoginStat() {
		// No stored username means logged out. In that case the not-logged-in layout still stays
		// hidden when getPoints() returns more than zero: 5 points keeps it GONE, 0 shows it. The
		// exit and removal entries appear only when logged in.
		String username = PrefUtil.getUsername(this);
		if (username == null) {
			if(getPoints()>0){
				notLoginLayout.setVisibility(View.GONE);
			}else{
				notLoginLayout.setVisibility(View.VISIBLE);
			}
			loginEdLayout.setVisibility(View.GONE);
			exitTv.setVisibility(View.GONE);
			destoryZhanghaoTv.setVisibility(View.GONE);
		} else {
			notLoginLayout.setVisibility(View.GONE);
			loginEdLayout.setVisibility(View.VISIBLE);
			exitTv.setVisibility(View.VISIBLE);
			destoryZhanghaoTv.setVisibility(View.VISIBLE);
			usernameTv.setText(PrefUtil.getUsername(this));
			// Shows the points stored in PrefUtil, which logout and removal reset to 0.
			myPointsValueTv.setText("积分  " + PrefUtil.getPoints(this));
		}
	}

	/**
	 * 分享
	 * 
	 * @param flag 0 分享到朋友圈，其他分享给好友
	 */
	private void shareToWeixin(int flag) {
		/** 微信：注册AppID */
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// The API object is created and registered on each share call; nothing is kept between
		// shares.
		api.registerApp("YOUR_WX_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renvonor.englishyinbiao";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "英语音标点读";
		msg.description = "零基础学习英语发音";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app);
		// The app icon, decoded from resources, becomes the thumbnail sent with the link.
		msg.thumbData = Util_weixin.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Any flag other than 0 goes to the chat scene, so both 1 and 5 send to a single
		// conversation.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// Appends the current millisecond time to the type, giving a tag such as "webpage"
		// followed by the digits, so requests at different milliseconds get distinct tags. A null
		// type yields the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
