/*
 * Shows one web page inside the activity frame. start() puts a title and a URL into the launch
 * intent. onCreate reads them back, builds and configures a CustomWebView, places it in the frame,
 * loads the URL and then sets the title. The web view is created in onCreate and released in
 * onDestroy. onPause, onResume and onDestroy all dereference it, so onFinished must have run
 * before any of them.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.views.CustomWebView;

import unnamed.ApiConstants;

public class ActivityWebView extends ActivityFrame {

    private CustomWebView webView;

    public String pageTitle;
    public String url;

    /**
     * Copies the launch extras into the fields. With no intent both stay null, so loadUrl receives
     * null and the title falls back to empty.
     */
    private void initViews() {
        final Intent data = getIntent();
        if (data != null) {
            url = data.getStringExtra(ApiConstants.urlKey);
            pageTitle = data.getStringExtra("PAGE_TITLE");
        }
    }

    /**
     * 使用WebView加载显示url
     *
     * @param context
     * @param url
     */
    public static void start(Activity context, String pageTitle, String url) {
        // Uses the same two keys initViews reads, so any other launcher must put the title under
        // "PAGE_TITLE" and the URL under ApiConstants.urlKey.
        final Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("PAGE_TITLE", pageTitle);
        intent.putExtra(ApiConstants.urlKey, url);

        context.startActivity(intent);
    }

    /**
     * 对webView的一些基本属性进行配置
     *
     * @param webView
     */
    private void configureSettings(CustomWebView webView) {
        WebSettings webSettings = webView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // A wide viewport with overview mode zooms pages that declare a wider layout out to the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Geolocation keeps its database in the app's private files directory.
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
    }

    @Override
    void onInitData() {

    }

    @Override
    public void onLoadData() {
        // A null title and an empty title both end up as an empty title.
        if (pageTitle != null && pageTitle.length() > 0) {
            setTitle(pageTitle);
        } else {
            setTitle("");
        }

        // The frame's right-hand text is hidden because this page defines no action for it.
        rightText.setVisibility(View.INVISIBLE);
    }

    public void onFinished() {
        // The view is built in code rather than taken from a layout, so configureSettings must run
        // before loadUrl for the settings to apply to the first page.
        webView = new com.dranetra.views.CustomWebView(this);
        configureSettings(webView);

        setFrameContent(webView);

        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initViews fills url before onFinished loads it, and onFinished creates
        // the view that the later lifecycle methods use.
        initViews();
        onFinished();
        onLoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Loading a blank page and stopping halts the current page. Clearing both clients drops
        // their references. The view is detached from its parent before destroy().
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ActivityWebView");
        super.onPause();
        MobclickAgent.onPause(this);

        webView.onPause();
        // pauseTimers pauses timers for every WebView in the process, not just this one;
        // resumeTimers in onResume undoes it.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("ActivityWebView");
        MobclickAgent.onResume(this);
        super.onResume();

        webView.onResume();
        webView.resumeTimers();
    }


    @Override
    public void handleMessage(Message msg) {
    }
}
