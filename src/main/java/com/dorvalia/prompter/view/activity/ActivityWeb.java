/*
 * Loads the address from the intent bundle into a WebView with JavaScript on, under a title also
 * read from the bundle. An OpenAPPClick object is exposed to the page as "android", so page
 * scripts can call back into this activity, which answers both callbacks by opening WeChat.
 */
package com.dorvalia.prompter.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.view.OpenAPPClick;
import com.dorvalia.prompter.view.activity.base.BaseActivity;

/**
 * 网页：标题栏与返回，加载 WEB_URL，页面可通过 OpenAPPClick 调起微信扫一扫
 */
public class ActivityWeb extends BaseActivity implements OpenAPPClick.onJSClick {

    private OpenAPPClick openAPPClick;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        setMainStyleStatusBar(false);
        // The bundle packed by WebUtil must be present; both title and address are read from it.
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(bundle.getString(Constant.IntentKeys.TITLE));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        openAPPClick = new OpenAPPClick(this, this);
        // Page scripts reach openAPPClick as window.android; only its @JavascriptInterface methods
        // can be called.
        webView.addJavascriptInterface(openAPPClick, "android");
        webView.loadUrl(bundle.getString(Constant.IntentKeys.WEB_URL));
    }

    /**
     * Both callbacks end in the same WeChat launch through openAPPClick.
     */
    @Override
    public void openWeChat() {
        openAPPClick.openWeChat(this);
    }

    @Override
    public void onOpenWXScanClick() {
        openAPPClick.openWeChat(this);
    }
}
