/*
 * Signs a user in with a phone number and password. Input is checked in order on the UI thread,
 * and the password is hashed with CommonUtil.getMD5Pwd. LoadDataManager.getLoginBean then runs on
 * a worker thread, and its outcome comes back to the UI thread as a Handler message whose what
 * value selects the reaction. On success the user data goes to PrefUtil and to a file, the result
 * is set to RESULT_OK and the screen closes. The screen also toggles password visibility, opens
 * the policy pages and registration, and starts a background fetch of a contact value.
 */
package com.renvonor.englishyinbiao.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.HomeGroupActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.bean.UserBean;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.net.HttpXmlClient;
import com.renvonor.englishyinbiao.net.LoadDataManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameEt, passwordEt;
	private CheckBox loginRegisterBox;
	private LoadDataManager loadManager;
	private TextView loginTv, registerTv, findpwdTv, login_register_agree_tv;
	private ImageView controlIv;
	/**
	 * false means the password is masked; each tap on controlIv flips it.
	 */
	private boolean mbDisplayFlg;
	/**
	 * Set from the launching intent and passed on to RegisterActivity so registration knows it
	 * too.
	 */
	boolean isFromDownload = false;
	TextView yinsiTv, xieyiTv;

	/**
	 * what 0 means success, 1 means a server refusal with its text in obj, and any other value
	 * (the worker sends 2) means no response.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is dismissed before every outcome, including an unknown what.
			stopProgressDialog();
			if (msg.what == 0) {
				showToast("登录成功");
				// RESULT_OK lets the caller tell a successful login apart from leaving with back.
				setResult(RESULT_OK);
				finish();
			} else if (msg.what == 1) {
				// When what is 1 but getMsg returned null, only the progress dialog closes and
				// nothing else is shown.
				if (msg.obj != null) {
					showWarnDialog(msg.obj.toString() + "！");
				}
			} else {
				showWarnDialog("连接超时");
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_view);
		usernameEt = (EditText) findViewById(R.id.login_edit_username);
		passwordEt = (EditText) findViewById(R.id.login_edit_password);
		loginTv = (TextView) findViewById(R.id.login_tv_commit);
		registerTv = (TextView) findViewById(R.id.login_tv_register);
		registerTv.setOnClickListener(this);
		findpwdTv = (TextView) findViewById(R.id.login_tv_findpwd);
		findpwdTv.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// getExtras is null when the intent has no extras, which leaves isFromDownload false.
		if (bundle != null) {
			isFromDownload = bundle.getBoolean("from_download");
		}
		setTopbarTitle(getStringFromRes(R.string.title_login));
		controlIv = (ImageView) findViewById(R.id.login_iv_control_pwd);
		loadManager = LoadDataManager.getInstance(this);
		loginTv.setOnClickListener(this);
		controlIv.setOnClickListener(this);
		passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's go action runs the same checks as the login button. Returning
				// false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					doLogin(usernameEt.getText().toString(), passwordEt.getText().toString());
				}
				return false;
			}
		});
		loginRegisterBox = (CheckBox) findViewById(R.id.login_register_checkbox);
		login_register_agree_tv = (TextView) findViewById(R.id.login_register_agree_tiptext);
		yinsiTv = (TextView) findViewById(R.id.login_register_yinsi);
		yinsiTv.setText(Html.fromHtml("<u>《隐私政策》</u>"));
		yinsiTv.setOnClickListener(this);
		xieyiTv = (TextView) findViewById(R.id.login_register_xieyi);
		xieyiTv.setText(Html.fromHtml("<u>《用户协议》</u>"));
		xieyiTv.setOnClickListener(this);
		loadWeixinValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_tv_commit:
			String username = usernameEt.getText().toString();
			String password = passwordEt.getText().toString();
			doLogin(username, password);
			break;
		case R.id.login_iv_control_pwd:// 控制密码明文显示
			if (!mbDisplayFlg) {
				// Shows the text in plain form and switches the icon to the hide image; the else
				// branch masks it again.
				passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				controlIv.setImageResource(R.drawable.ic_hide_pwd);
			} else {
				passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				controlIv.setImageResource(R.drawable.ic_show_pwd);
			}
			mbDisplayFlg = !mbDisplayFlg;
			passwordEt.postInvalidate();
			// 切换后将EditText光标置于末尾
			CharSequence charSequence = passwordEt.getText();
			// For the text "abc" the cursor is placed at 3; empty text is skipped.
			if (passwordEt.getText().toString().length() > 0 && charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;
		case R.id.login_tv_findpwd:
			new BuilderDialog(mContext) {
				@Override
				public void positiveDo(Dialog dialog) {
				}
			}.showForgetDialog(getResources().getString(R.string.forget_dialog_tip01),
					getResources().getString(R.string.forget_dialog_tip02));
			break;
		case R.id.login_tv_register:
			if (isFromDownload) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("from_download", isFromDownload);
				gotoActivityNoAnim(bundle, RegisterActivity.class, true);
			} else {
				gotoActivityNoAnim(null, RegisterActivity.class, true);
			}
			break;
		case R.id.login_register_xieyi:
			Bundle xieyiBundle = new Bundle();
			xieyiBundle.putString(Constant.EXTRA_UNIT_NAME, "用户协议");
			xieyiBundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yonghu_xieyi);
			Intent xieyiIntent = new Intent();
			xieyiIntent.setClass(mContext, YinsishengmingActivity.class);
			xieyiIntent.putExtras(xieyiBundle);
			mContext.startActivity(xieyiIntent);
			break;
		case R.id.login_register_yinsi:
			Bundle yinsiBundle = new Bundle();
			yinsiBundle.putString(Constant.EXTRA_UNIT_NAME, "隐私政策");
			yinsiBundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yinsi_shengming);
			Intent yinsiIntent = new Intent();
			yinsiIntent.setClass(mContext, YinsishengmingActivity.class);
			yinsiIntent.putExtras(yinsiBundle);
			mContext.startActivity(yinsiIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in this order: empty phone, length, unregistered-user list, empty password,
	 * then agreement box. Length is measured in characters, not digits, so "1380000" (7
	 * characters) fails while any 11-character string passes.
	 */
	private void doLogin(final String phone, String password) {
		if (TextUtils.isEmpty(phone)) {
			showWarnDialog("手机号未填写！");
			return;
		}
		if (phone.length() != 11) {
			showWarnDialog("请输入正确的手机号！");
			return;
		}
		// The phone number is matched against HomeGroupActivity.destoryList through
		// CommonUtil.isUserDesotry.
		if (CommonUtil.isUserDesotry(HomeGroupActivity.destoryList, phone)) {
			showWarnDialog("该用户已被注销。");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showWarnDialog("密码未填写！");
			return;
		}
		// Besides the dialog, the agreement text turns red to point at the unchecked box.
		if (!loginRegisterBox.isChecked()) {
			showWarnDialog("请勾选同意《隐私政策》和《用户协议》");
			login_register_agree_tv.setTextColor(getResources().getColor(R.color.common_red_color));
			return;
		}
		// Only the hash is sent and saved; the plain password is not used after this line.
		final String passwordMd5 = CommonUtil.getMD5Pwd(password);
		// Shown before the thread starts and closed in handleMessage for every outcome.
		showProgressDialog("登录中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				UserBean userBean = loadManager.getLoginBean(phone, passwordMd5);
				// A null bean is treated like a timeout and sends what 2.
				if (userBean == null) {
					myHandler.obtainMessage(2).sendToTarget();
				} else {
					// Code 0 is success; any other code sends the server's message with what 1.
					if (userBean.getCode() == 0) {
						// These saves run on the worker thread before message 0 is sent, so they
						// finish before the screen closes.
						PrefUtil.saveUsername(LoginActivity.this, userBean.getUsername());
						PrefUtil.savePoints(LoginActivity.this, userBean.getPoints());
						PrefUtil.savePhone(LoginActivity.this, userBean.getPhone());
						PrefUtil.savePassword(mContext, passwordMd5);
						CommonUtil.saveUserInfoToFile(userBean.getUsername(), passwordMd5);
						myHandler.sendEmptyMessage(0);
					} else {
						myHandler.obtainMessage(1, userBean.getMsg()).sendToTarget();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Every failure text gets a fixed heading prefix, and the positive button cancels the dialog.
	 */
	private void showWarnDialog(String msg) {
		new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
			}
		}.showWarnDialog("【登录失败】： " + msg, "我知道了");
	}

	// 读取服务器上的配置，保存 "_" 之后的内容
	private void loadWeixinValue() {
		// The try guards only the creation and start of the thread; failures inside run() are not
		// caught by it.
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String valueTxt = HttpXmlClient.get("http://app-host.example/yinsi/value.txt");
					// A null body, or one that does not contain "test", leaves the stored value
					// unchanged.
					if (valueTxt == null || !valueTxt.contains("test")) {
						return;
					}
					// The cut is made after the first underscore: "test_abc" gives index 4, start
					// 5, and saves "abc", while "test_a_b" saves "a_b".
					int index = valueTxt.indexOf("_");
					if (index == -1) {
						return;
					}
					int start = index + 1;
					String mStr = valueTxt.substring(start);
					PrefUtil.save_WEIXIN_VALUE(mContext, mStr);
				}
			}).start();
		} catch (Exception e) {
		}
	}
}
