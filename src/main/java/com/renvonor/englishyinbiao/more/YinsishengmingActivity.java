/*
 * Shows either the privacy policy or the user agreement in a WebView. The title extra picks the
 * page: the privacy-policy title loads one URL, and any other title loads the other. The raw
 * resource id extra is kept so webViewClient can swap in the bundled text when the main page fails
 * to load. The same client closes the progress dialog that was opened before loading.
 */
package com.renvonor.englishyinbiao.more;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvonor.englishyinbiao.BaseActivity;
import com.renvonor.englishyinbiao.R;
import com.renvonor.englishyinbiao.common.CommonUtil;
import com.renvonor.englishyinbiao.common.Constant;

public class YinsishengmingActivity extends BaseActivity {
    private String unitName;
    private WebView mWebView;
    /**
     * Raw resource holding the offline copy of the page.
     */
    private int rawId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsishengming_webview);
        mWebView = (WebView) findViewById(R.id.web_view);
        // 取出公共参数
        Bundle bundle = getIntent().getExtras();
        // The title also decides which page is loaded below.
        unitName = bundle.getString(Constant.EXTRA_UNIT_NAME);
        setTopbarTitle(unitName);
        rawId = bundle.getInt(Constant.EXTRA_EXPLAIN_RAW_ID);

        // Clearing the cache makes the page load fresh each time the screen opens.
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();
        //允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //下面代码是实现http请求调用https地址，http中图片加载https中的图片
            // 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);//打开js支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//打开js自动打开窗口
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        mWebView.setWebViewClient(webViewClient);
        showProgressDialog();
        // Only an exact match loads the privacy page; any other title loads the agreement page.
        if (unitName.equals("隐私政策"))
            mWebView.loadUrl("http://company.example/yinsi02/app_yinbiao_yinsi_shengming.html");
        else
            mWebView.loadUrl("http://company.example/yinsi02/app_yinbiao_yonghu_xieyi.html");
    }

    // 网页加载失败时显示本地raw中的内容
    WebViewClient webViewClient = new WebViewClient() {

        public void onPageFinished(WebView view, String url) {
            stopProgressDialog();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This form of the callback is used on API 23 and above.
            super.onReceivedError(view, request, error);
            stopProgressDialog();
            // 只在主页面出错时替换，图片等子资源出错时保留已加载的网页
            if (!request.isForMainFrame())
                return;
            // Replaces the failed page with the raw text, rendered as HTML.
            String content = CommonUtil.loadWordsSingleFromRaw(mContext, rawId);
            view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP status errors on the page itself, such as a 404, fall back to the local copy
            // the same way.
            super.onReceivedHttpError(view, request, errorResponse);
            stopProgressDialog();
            if (!request.isForMainFrame())
                return;
            String content = CommonUtil.loadWordsSingleFromRaw(mContext, rawId);
            view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

        // WebView calls this older form below API 23. It has no frame check, so any reported error
        // swaps in the local copy.
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            stopProgressDialog();
            String content = CommonUtil.loadWordsSingleFromRaw(mContext, rawId);
            view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

    };
}
