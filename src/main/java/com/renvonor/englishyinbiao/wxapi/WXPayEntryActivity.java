/*
 * Shows the stored point total and sends a WeChat pay request when the pay button is tapped; the
 * SDK delivers the outcome to onResp through handleIntent, which is called in onCreate and
 * onNewIntent. After a successful pay response it queries points from the server on a worker
 * thread and saves them when the reply's code is 0. The handler then hides the progress dialog and
 * redraws the total.
 */
package com.renvonor.englishyinbiao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.bean.QueryPointBean;
import com.renvonor.englishyinbiao.common.PrefUtil;
import com.renvonor.englishyinbiao.net.LoadDataManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 充值：显示积分，发起微信支付；微信支付结果回调在 onResp，支付成功后从服务器刷新积分。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {
	private IWXAPI api;
	private TextView pointsTv;
	private LoadDataManager loadManager;

	/**
	 * Created on the UI thread, so its messages run there; the message content is ignored.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			showPoints();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_view);
		setTopbarTitle("充值");
		pointsTv = (TextView) findViewById(R.id.wxpay_points_tv);
		findViewById(R.id.wxpay_pay_tv).setOnClickListener(this);
		loadManager = LoadDataManager.getInstance(this);
		showPoints();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Passes an intent delivered at launch to the SDK so that a pay result reaches onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for the new delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void showPoints() {
		pointsTv.setText("当前积分：" + getPoints());
	}

	@Override
	public void onClick(View v) {
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.packageValue = "Sign=WXPay";
		// sendReq returns false when the SDK cannot send the request.
		if (!api.sendReq(req)) {
			showToast("未支付：无法打开微信支付");
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// 微信不会向支付结果页发送请求
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any response other than a successful pay, including cancel or error codes, ends here
		// without a server call.
		if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || resp.errCode != BaseResp.ErrCode.ERR_OK) {
			showToast("未支付");
			return;
		}
		showProgressDialog("积分刷新中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				QueryPointBean bean = loadManager.getQueryPointBean();
				if (bean != null && bean.getCode() == 0) {
					PrefUtil.savePoints(mContext, bean.getCountPoints());
				}
				// Sent even when the query fails, so the dialog closes and the unchanged total is
				// shown again.
				myHandler.sendEmptyMessage(0);
			}
		}).start();
	}
}
