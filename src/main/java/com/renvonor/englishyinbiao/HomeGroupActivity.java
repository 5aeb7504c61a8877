/*
 * Runs the phonetic-chart home screen. Startup may first show a consent dialog, then resolves the
 * storage root, moving data to the package store path when the old layout is detected. A
 * background thread loads saved download data, refreshes points or logs in from saved file
 * credentials, and posts messages to a main-thread handler. SHOW_MAIN builds the views and shows
 * one of two main views chosen by the stored version flag (0 or 1). The switch button flips that
 * flag and posts CHANGE_VERSION_FINISH to rebuild.
 */
package com.renvonor.englishyinbiao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonor.englishyinbiao.bean.QueryPointBean;
import com.renvonor.englishyinbiao.bean.UserBean;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.DataBaseFactory;
import com.renvonor.englishyinbiao.common.MyMoveDataProgressDialog;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.more.MoreInfoActivity;
import com.renvonor.englishyinbiao.net.LoadDataManager;
import com.renvonor.englishyinbiao.update.CheckVersionManager;

import java.util.ArrayList;

/**
 *
 * 美式/英式音标主页面
 */
public class HomeGroupActivity extends Activity implements MyMoveDataProgressDialog.ICopyResultListen {
	private Context mContext;
	private LinearLayout container;
	/**
	 * After addMain at most one of these two views is non-null; the other is destroyed and set to
	 * null.
	 */
	public GroupMainView_renvonor mGroupMainView;
	public GroupMainMeiView_renvonor mGroupMainViewMei;
	private View startView;// 开机启动界面

	private RelativeLayout userLayout;//个人设置
	private ImageView qiehuanIv;//切换美式/英式音标按钮
	private TextView userNameTv;//用户名
	private ImageView userPhotoNewPointIv;//新一波课堂推荐提示
	private LoadDataManager loadManager;
	private MyMoveDataProgressDialog mMoveDataProgressDialog;

	/**
	 * Public static state: the background startup thread overwrites it whenever a root path is
	 * set.
	 */
	public static int countFromFile = 0;// 已下载的数量
	/**
	 * Replaced wholesale by the list loaded from file, not appended to.
	 */
	public static ArrayList<String> destoryList = new ArrayList<String>();// 存储需要销毁的当前acitivity
	/**
	 * When non-null, confirming the exit dialog calls System.exit instead of finish.
	 */
	public static String exceptionStr = null;// 是否发生了异常
	public static final String[] BASIC_PERMISSIONS = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE, };

	// handler 消息类型
	private static final int SHOW_MAIN = 10;
	/**
	 * Posted 260 ms after a switch tap, and handled by falling through into the login refresh.
	 */
	private static final int CHANGE_VERSION_FINISH = 108;
	private static final int LOGIN_FINISH = 118;
	/**
	 * LOGIN_FROM_FILE_INFO is sent before the login preferences are saved and LOGIN_FINISH after,
	 * so the second refresh sees the saved username.
	 */
	private static final int LOGIN_FROM_FILE_INFO = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group);
		CommonUtil.fullScreen(HomeGroupActivity.this);
		mContext = this;

		PrefUtil.getInstance(this);
		// The counter is read in SHOW_MAIN, where the badge needs a value above 1; declining the
		// dialog resets it to 0.
		PrefUtil.save_CREATE_INTO_TIMES(this);
		// Accepting clears the flag and continues startup; cancelling finishes the activity, so no
		// initialization runs.
		if(PrefUtil.get_IS_SHOW_YINSI_SHENGMING(mContext)){
			BuilderDialog xieyiDialog = new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
					PrefUtil.save_IS_SHOW_YINSI_SHENGMING(mContext, false);
					permissionDo();
				}
			};
			xieyiDialog.setiCancelListener(new BuilderDialog.CancelListener() {
				@Override
				public void doCancel() {
					PrefUtil.save_CREATE_INTO_TIMES(mContext, 0);
					finish();
				}
			});
			xieyiDialog.showXieyiDialog();
		}else {
			permissionDo();
		}
	}


	
	private void permissionDo(){
		initOriginViewAndData();
	}

	/**
	 * 目录迁移成功
	 */
	@Override
	public void copySuccess() {
		// The root is reassigned and persisted before continuing, so setAllPath works from the new
		// location.
		Constant.WORDS_DIR_PATH = CommonUtil.getPackageStorePath(mContext);// 删除之前重新赋值
		PrefUtil.save_ROOT_PATH(mContext, Constant.WORDS_DIR_PATH);
		operateOtherBackground(true);
	}

	/**
	 * 目录迁移失败
	 */
	@Override
	public void copyFailed() {
		// The old root path stays in Constant and preferences.
		operateOtherBackground(false);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * A saved root path wins; on first run the package store path is computed and persisted.
	 * isOldStorageMody then picks between a migration that reports through copySuccess or
	 * copyFailed, and continuing directly.
	 */
	public void initOriginViewAndData(){
		loadManager = LoadDataManager.getInstance(mContext);
		Constant.URL_IP = PrefUtil.get_URL_IP_USE(this);// 其实主要使用Constant中的ip，只是会重新赋值给Constant
		String oldRootPath = PrefUtil.get_ROOT_PATH(mContext);
		if (oldRootPath != null) {
			Constant.WORDS_DIR_PATH = oldRootPath;
		} else {
			Constant.WORDS_DIR_PATH = CommonUtil.getPackageStorePath(mContext);// 保存至手机固有存储时优先进行逻辑判断
			PrefUtil.save_ROOT_PATH(mContext, Constant.WORDS_DIR_PATH);
		}
		
		if(CommonUtil.isOldStorageMody(Constant.WORDS_DIR_PATH)){
			mMoveDataProgressDialog = new MyMoveDataProgressDialog(mContext,
					Constant.WORDS_DIR_PATH,
					CommonUtil.getPackageStorePath(mContext), this);
			mMoveDataProgressDialog.moveDataToNewStorage();
		}else{
			operateOtherBackground(false);// 未变更目录情况
		}
	}
	
	private void operateOtherBackground(final boolean isOperateCopy){
		// Called before the thread starts so every path is derived from the final root.
		CommonUtil.setAllPath(mContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Load failures are swallowed so SHOW_MAIN is still posted and the screen still
				// appears.
				try {
					if (Constant.WORDS_DIR_PATH != null) {
						countFromFile = CommonUtil.loadDonwloadCountFromFile();
						destoryList = CommonUtil.loadDestoryFromFile();
						DataBaseFactory.initDownloaded(HomeGroupActivity.this);
					}
				} catch (Exception e) {
				}

				if(PrefUtil.get_IS_FIRST_START_APP(HomeGroupActivity.this)){
					PrefUtil.save_IS_FIRST_START_APP(HomeGroupActivity.this, false);
				}

				// After a migration the main view appears at once; otherwise the splash stays up
				// for 1600 ms.
				if(isOperateCopy) {
					handler.sendEmptyMessage(SHOW_MAIN);
				}else {
					handler.sendEmptyMessageDelayed(SHOW_MAIN, 1600);
				}
			}
		}).start();
		
		try {// 自动刷新用户信息及自动版本检测
			if(null != PrefUtil.getUsername(mContext)){
				new Thread(new Runnable() {
					@Override
					public void run() {
						QueryPointBean queryPointBean = loadManager.getQueryPointBean();
						if (queryPointBean != null && queryPointBean.getCode() == 0) {
							// Example: local 50, server 30, so the spend-failed counter is reset
							// to 0, then local points become 30.
							if(queryPointBean.getCountPoints() <= PrefUtil.getPoints(mContext)){
								PrefUtil.savePOINT_SPEND_FAILED(mContext, 0);
							}
							PrefUtil.savePoints(mContext, queryPointBean.getCountPoints());
						}
					}
				}).start();
			}else{
				if (Constant.WORDS_DIR_PATH != null) {
					final String[] infoArray = CommonUtil.loadUserInfoFromFile();
					// Only a two-element record is used; element 1 is also saved as the password.
					if(infoArray != null
							&& infoArray.length == 2){
						new Thread(new Runnable() {
							@Override
							public void run() {
								UserBean loginBean = loadManager.getLoginBean(infoArray[0], infoArray[1]);//登录
								if (loginBean != null && loginBean.getCode() == 0) {
									handler.sendEmptyMessage(LOGIN_FROM_FILE_INFO);// 先刷新登持久化登录
									PrefUtil.saveUsername(mContext, loginBean.getUsername());
									PrefUtil.savePoints(mContext, loginBean.getPoints());
									PrefUtil.savePassword(mContext, infoArray[1]);
									PrefUtil.savePhone(mContext, loginBean.getPhone());
									handler.sendEmptyMessage(LOGIN_FINISH);// 后刷新APP全局登录状态
								}
							}
						}).start();
					}
				}
			}

			// Runs in both login branches; the surrounding catch ignores failures so startup is
			// not interrupted.
			CheckVersionManager.getManager().autoCheckVersion(this);
		}catch (Exception e){}
		
	}
	
	/**
	 * Runs from SHOW_MAIN, so listeners and text views exist only after the splash ends.
	 */
	public void initView(){
		container = (LinearLayout) findViewById(R.id.lay_contant);
		startView = findViewById(R.id.base_start_layout);
		
		userLayout = (RelativeLayout) findViewById(R.id.main_grid_view_user_layout);
		userLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The badge is cleared for good by saving the flag as false.
				if(userPhotoNewPointIv.getVisibility() == View.VISIBLE){
					PrefUtil.save_IS_SHOW_NEW_KETANGBANG(mContext, false);
					userPhotoNewPointIv.setVisibility(View.GONE);
				}
				CommonUtil.gotoActivityFromMain(HomeGroupActivity.this, null, MoreInfoActivity.class);
			}
		});
		userNameTv = (TextView) findViewById(R.id.main_grid_view_user_name_tv);
		qiehuanIv = (ImageView) findViewById(R.id.main_grid_view_qiehuan);
		qiehuanIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int nowV = PrefUtil.get_YINBIAO_VERSION(mContext);
				// The drawable must be set before getDrawable is cast to AnimationDrawable. At 0
				// the mei animation plays, matching the version being switched to.
				if(nowV == 0){
					qiehuanIv.setImageResource(R.drawable.anim_show_mei);
					AnimationDrawable showAnim = (AnimationDrawable) qiehuanIv.getDrawable();
					showAnim.start();// 这句话必须要放在后面，否则不生效！
				}else{
					qiehuanIv.setImageResource(R.drawable.anim_show_ying);
					AnimationDrawable showAnim = (AnimationDrawable) qiehuanIv.getDrawable();
					showAnim.start();// 这句话必须要放在后面，否则不生效！
				}
				// Toggles between 0 and 1, e.g. 0 becomes 1.
				int changeV = 1-nowV;
				PrefUtil.save_YINBIAO_VERSION(mContext, changeV);
				handler.sendEmptyMessageDelayed(CHANGE_VERSION_FINISH, 260);
			}
		});
		userPhotoNewPointIv = (ImageView) findViewById(R.id.main_grid_view_userphoto_new);
		
		// userNameTv exists now; earlier refreshes from onResume did nothing while it was null.
		refreshLoginState();// 登录状态刷新
		changeQiehuanIvShow();// 切换视图的显示
		changeNight();
		initTopData();
	}
	
	private void changeQiehuanIvShow(){
		// 0 shows the ying icon, any other value the mei icon.
		if(PrefUtil.get_YINBIAO_VERSION(mContext) == 0){
			qiehuanIv.setImageResource(R.drawable.ic_qiehuan_ying);
		}else{
			qiehuanIv.setImageResource(R.drawable.ic_qiehuan_mei);
		}
	}
	
	public void changeNight(){
		
	}
	
	private void initTopData() {
		

	}
	
	/**
	 * Finishes the activity when versionCode is not 14 or the package name differs.
	 */
	public void initDataTemp() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int vCode = packageInfo.versionCode;
			if (vCode != 14) {
				finish();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		String pkgName = getPackageName();
		if (!"com.renvonor.englishyinbiao".equals(pkgName)) {
			finish();
		}
	}
	
	public void showTipDialog(String title, String name ) {
		BuilderDialog tipDialog = new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				// The positive button only closes the dialog.
				dialog.cancel();
			}
		};
		tipDialog.showTipDialog(title, name);
	}
	
	/**
	 * A view is created only when null, so repeated calls for the same flag add nothing; the view
	 * of the other flag is destroyed.
	 */
	public void addMain() {
		if (PrefUtil.get_YINBIAO_VERSION(mContext) == 0) {
			if(mGroupMainViewMei != null) {
				mGroupMainViewMei.onDestroy();
				mGroupMainViewMei = null;
			}
			if(mGroupMainView == null) {
				mGroupMainView = new GroupMainView_renvonor(this);
				View view = mGroupMainView.getView();
				container.addView(view);
				mGroupMainView.refreshView();
			}
		} else {
			if(mGroupMainView != null) {
				mGroupMainView.onDestroy();
				mGroupMainView = null;
			}
			if(mGroupMainViewMei == null) {
				mGroupMainViewMei = new GroupMainMeiView_renvonor(this);
				View view = mGroupMainViewMei.getView();
				container.addView(view);
				mGroupMainViewMei.refreshView();
			}
		}
	}
	
	/**
	 * Built on the main thread with the default looper, so background threads use it to reach the
	 * UI.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_MAIN:
				initView();

				// Reads the signing info and finishes when the first signature hash string differs
				// from the expected constant; exceptions are only logged.
				PackageManager manager = getPackageManager();  
		        try {
		        	PackageInfo info = manager.getPackageInfo(getPackageName(), 64);  
		        	Signature[] signs = info.signatures;  
		        	if((""+signs[0].hashCode()).equals("-1397344059")){
	        			
	        		}else{
	        			finish();
	        		}
		        } catch (Exception e) {  
		            e.printStackTrace();  
		        }
		         
				// The splash is hidden only after the main views are wired.
				startView.setVisibility(View.GONE);
				addMain();
				initDataTemp();
				// The badge shows only after more than one counted launch and while its flag is
				// set.
				if(PrefUtil.get_CREATE_INTO_TIMES(mContext) > 1){
					if(PrefUtil.get_IS_SHOW_NEW_KETANGBANG(mContext)){
						userPhotoNewPointIv.setVisibility(View.VISIBLE);
					}
				}
				break;
			case CHANGE_VERSION_FINISH:
				// addMain adds without removing, so the old view must be removed here or it stays
				// in the container.
				container.removeAllViews();
				addMain();
				// The first switch shows a one-time tip dialog; later switches show a toast for
				// the new version.
				if(PrefUtil.get_IS_YINBIAO_VERSION_CHANGE_TIP(mContext)){
					PrefUtil.save_IS_YINBIAO_VERSION_CHANGE_TIP(mContext, false);
					showTipDialog(getResources().getString(R.string.change_version_tip), "我知道了");
				} else  {
					if(PrefUtil.get_YINBIAO_VERSION(mContext) == 0){
						Toast.makeText(mContext, "已切换为【英式】音标", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, "已切换为【美式】音标", Toast.LENGTH_SHORT).show();
					}
				}
				// 切换后继续刷新登录状态
			case LOGIN_FROM_FILE_INFO:
			case LOGIN_FINISH:
				refreshLoginState();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back press is consumed on ACTION_DOWN and only the dialog's positive action leaves.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			BuilderDialog exitDialog = new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
					if (exceptionStr != null) {
						System.exit(0);
					} else {
						finish();
					}
				}
			};
			exitDialog.showExitDialog();
			return true;
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both views are refreshed when present, so changes made in other screens appear on
		// return.
		refreshLoginState();
		if(mGroupMainView != null) {
			mGroupMainView.refreshView();
		}
		if(mGroupMainViewMei != null) {
			mGroupMainViewMei.refreshView();
		}
	}
	
	private void refreshLoginState(){
		// Null-safe on userNameTv because onResume can run before SHOW_MAIN builds the views.
		String username = PrefUtil.getUsername(this);
		if(username == null){
			if(null != userNameTv){
				userNameTv.setText("未登录");
			}
		}else{
			if(null != userNameTv){
				userNameTv.setText(username);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the version manager release its work with this activity.
		CheckVersionManager.getManager().onDestroy();
	}
}
