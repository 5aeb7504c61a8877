/*
 * Registers an account with a phone number and password. The register button and the password
 * field's Go key both call doRegister. doRegister validates the input in order, then hashes the
 * password and calls the server on a background thread. That thread reports to myHandler: what 0
 * means success, 1 means the server refused and carries its message, and 2 means no result came
 * back; myHandler updates the UI on the main thread. isFromDownload, read from the launch extras,
 * decides whether success opens the payment screen and whether the flag is passed on to
 * LoginActivity.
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
import com.renvonor.englishyinbiao.bean.JsonResultBean;
import com.renvonor.englishyinbiao.common.BuilderDialog;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.net.LoadDataManager;
import com.renvonor.englishyinbiao.wxapi.WXPayEntryActivity;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameEt;
	private EditText passwordEt;

	/**
	 * False while the password is masked; it flips on each tap of controlIv.
	 */
	private boolean mbDisplayFlg;
	private ImageView controlIv;
	private TextView registerTv;
	private TextView toLoginTv;

	private LoadDataManager loadManager;

	/**
	 * Set from the "from_download" extra, and stays false if the activity started without extras.
	 */
	private boolean isFromDownload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_view);

		usernameEt = (EditText) findViewById(R.id.register_edit_username);
		passwordEt = (EditText) findViewById(R.id.register_edit_password);
		registerTv = (TextView) findViewById(R.id.register_tv_commit);
		controlIv = (ImageView) findViewById(R.id.register_iv_control_pwd);
		loadManager = LoadDataManager.getInstance(this);

		toLoginTv = (TextView) findViewById(R.id.register_tv_to_login);
		toLoginTv.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFromDownload = bundle.getBoolean("from_download");
		}

		setTopbarTitle(getStringFromRes(R.string.title_register));

		registerTv.setOnClickListener(this);
		controlIv.setOnClickListener(this);
		passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				// Only the Go action submits; other editor actions are ignored.
				case EditorInfo.IME_ACTION_GO:
					String username = usernameEt.getText().toString();
					String password = passwordEt.getText().toString();
					doRegister(username, password);
					break;
				}
				// Returning false lets the editor's default handling run as well.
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
	}
	 TextView xieyiTv ;
	 TextView yinsiTv ;

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.register_iv_control_pwd:
			// The first tap shows the password as plain text and the next tap masks it again.
			if (!mbDisplayFlg) {
				// 显示密码
				passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				controlIv.setImageResource(R.drawable.ic_hide_pwd);
			} else {
				// 隐藏密码
				passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
				controlIv.setImageResource(R.drawable.ic_show_pwd);
			}
			mbDisplayFlg = !mbDisplayFlg;
			passwordEt.postInvalidate();
			// 光标放到EditText最后
			CharSequence charSequence = passwordEt.getText();
			if (passwordEt.getText().toString().length() > 0) {
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
			break;
		case R.id.register_tv_commit:
			String username = usernameEt.getText().toString();
			String password = passwordEt.getText().toString();
			doRegister(username, password);
			break;
		// Both document links open YinsishengmingActivity with a title and a raw resource id. That
		// screen shows the raw text if the web page fails to load.
		case R.id.login_register_xieyi:
			bundle = new Bundle();
			bundle.putString(Constant.EXTRA_UNIT_NAME, "用户协议");
			bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yonghu_xieyi);
			Intent intent2 = new Intent();
			intent2.setClass(mContext, YinsishengmingActivity.class);
			intent2.putExtras(bundle);
			mContext.startActivity(intent2);
			break;
		case R.id.login_register_yinsi:
			bundle = new Bundle();
			bundle.putString(Constant.EXTRA_UNIT_NAME, "隐私政策");
			bundle.putInt(Constant.EXTRA_EXPLAIN_RAW_ID, R.raw.yinsi_shengming);
			Intent intent = new Intent();
			intent.setClass(mContext, YinsishengmingActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
			break;
		case R.id.register_tv_to_login:
			// Both branches open LoginActivity and finish this screen; only the from-download
			// branch passes the flag on.
			if (isFromDownload) {
				bundle = new Bundle();
				bundle.putBoolean("from_download", isFromDownload);
				gotoActivityNoAnim(bundle, LoginActivity.class, true);
			} else
				gotoActivityNoAnim(bundle, LoginActivity.class, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks stop at the first failure, in this order: empty number, length not 11, number in the
	 * removed-accounts list, empty password, password under 6 characters, unchecked agreement box.
	 * For example, a 10-digit number is rejected before the password is looked at.
	 */
	private void doRegister(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			showWarnDialog("手机号未填写！");
			return;
		}
		if (username.length() != 11) {
			showWarnDialog("请输入正确的手机号！");
			return;
		}
		if (CommonUtil.isUserDesotry(HomeGroupActivity.destoryList, username)) {
			showWarnDialog("已注销用户不支持重新注册。请使用其他手机号码注册。");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showWarnDialog("密码未填写！");
			return;
		}
		if (password.length() < 6) {
			showWarnDialog("密码至少6位！");
			return;
		}
		if (!loginRegisterBox.isChecked()) {
			showWarnDialog("请勾选同意《隐私政策》和《用户协议》");
			// Turns the agreement tip red to point at the unchecked box.
			login_register_agree_tv.setTextColor(getResources().getColor(R.color.common_red_color));
			return;
		}
		// Only the MD5 form is sent to the server and stored locally.
		final String passwordMd5 = CommonUtil.getMD5Pwd(password);
		showProgressDialog("注册中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This network call runs off the main thread, so its outcome goes to myHandler
				// rather than to the views directly.
				JsonResultBean resultBean = loadManager.getRegisterBean(username, passwordMd5);
				if (resultBean == null)
					myHandler.obtainMessage(2).sendToTarget();
				else if (resultBean.getCode() == 0) {
					// On code 0 the credentials are saved to prefs and to the file before success
					// is signalled, so the screen underneath sees the user as logged in once this
					// one closes.
					PrefUtil.saveUsername(mContext, username);
					PrefUtil.savePassword(mContext, passwordMd5);
					CommonUtil.saveUserInfoToFile(username, passwordMd5);
					myHandler.sendEmptyMessage(0);
				} else
					myHandler.obtainMessage(1, resultBean.getMsg()).sendToTarget();
			}
		}).start();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first stops the progress dialog that doRegister started.
			stopProgressDialog();
			if (msg.what == 0) {
				showToast("注册成功");

				// Tells a caller that started this screen for a result that registration
				// succeeded.
				setResult(RESULT_OK);

				if (isFromDownload) {
					gotoActivity(null, WXPayEntryActivity.class, true);
				} else
					finish();
			} else if (msg.what == 1) {
				// A refusal without message text shows no dialog.
				if (msg.obj != null)
					showWarnDialog(msg.obj.toString() + "！");
			} else {
				// what 2, sent when getRegisterBean returns null, is reported as a timeout.
				showWarnDialog("连接超时");
			}
		}
	};
	private CheckBox loginRegisterBox;
	private TextView login_register_agree_tv;

	private void showWarnDialog(String content) {
		// Every failure message is prefixed with the registration-failed label.
		new BuilderDialog(mContext) {
			@Override
			public void positiveDo(Dialog dialog) {
				dialog.cancel();
			}
		}.showWarnDialog("【注册失败】： " + content, "我知道了");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
