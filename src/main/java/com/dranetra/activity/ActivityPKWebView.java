/*
 * Shows a PK detail page in a WebView and lets the user toggle its collect state, then returns
 * that state to the caller. onCreate binds the views, posts a loading animation, configures the
 * WebView and then reads the intent, which starts two request helpers that get this activity and
 * the question id. WebStateClient picks between the page and the error view when loading ends,
 * based on loadError. finish always returns collectStatus and questionId with RESULT_OK, so a
 * caller that used startPKWebViewForResult can refresh its own state.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import unnamed.CommonUtil;
import unnamed.DialogManager;
import unnamed.PkCollectionIconUpdater;
import unnamed.PkCollectionToggleCallback;
import unnamed.PkDetailViewSwitcher;
import unnamed.WebViewAnimationStarter;

/**
 * pk详情页，收藏
 */
public class ActivityPKWebView extends BaseActivity implements View.OnClickListener {
	public String questionId;
	public String pageIsSelf;
	public String pageTitle;
	public WebView webView;
	/**
	 * Set only by onReceivedError and never reset, so after one failed load every later
	 * onPageFinished in this activity shows the error view.
	 */
	boolean loadError = false;

	/** 收藏状态，-1 未请求 */
	public int collectStatus = -1;
	public TextView errorView;
	public ImageView loadingView;
	public ImageView rightButton;

	/**
	 * If the intent has no extras, questionId and pageIsSelf are null and both helpers are still
	 * created with those nulls.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			questionId = intent.getStringExtra("QUESTIONID");
			pageIsSelf = intent.getStringExtra("PAGE_IS_SELF");
			pageTitle = intent.getStringExtra("PAGE_TITLE");
			loadQuestion(questionId);
			requestPkDetail(questionId, pageIsSelf);

		}

	}

	/**
	 * The extra keys must match the ones read in readIntentExtras. The result comes back through
	 * finish with the keys collectStatus and questionId.
	 */
	public static void startPKWebViewForResult(Activity activity, String pageTitle, String questionId, int requestCode,
			String pageIsSelf) {
		Intent intent = new Intent(activity, ActivityPKWebView.class);

		intent.putExtra("QUESTIONID", questionId);
		intent.putExtra("PAGE_TITLE", pageTitle);
		intent.putExtra("PAGE_IS_SELF", pageIsSelf);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startPKWebView(Activity activity, String pageTitle, String questionId, String pageIsSelf) {
		Intent intent = new Intent(activity, ActivityPKWebView.class);

		intent.putExtra("QUESTIONID", questionId);
		intent.putExtra("PAGE_TITLE", pageTitle);
		intent.putExtra("PAGE_IS_SELF", pageIsSelf);
		activity.startActivity(intent);
	}

	private void initWebView() {

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);

		// 设置允许通过js弹出新窗口，针对window.open();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE skips the HTTP cache, so each load of the page goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAppCacheEnabled(true);// 启用H5应用缓存
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setUserAgentString(CommonUtil.getUserAgent());
		settings.setDefaultTextEncodingName("utf-8");

		settings.setUseWideViewPort(true);

		webView.setWebViewClient(new WebStateClient());
		// Exposes this activity to page scripts under the name login. From API 17 on, only methods
		// marked @JavascriptInterface can be called from the page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this, "login");
		}

	}

	void loadQuestion(String questionId) {

		new PkCollectionIconUpdater(this, questionId).request();
	}

	void collectQuestion(String questionId, int collectStatus) {
		DialogManager.getInstance().show(this);
		new PkCollectionToggleCallback(this, questionId, collectStatus).request();
	}

	void requestPkDetail(String questionId, String pageIsSelf) {

		new PkDetailViewSwitcher(this, questionId, pageIsSelf).request();

	}

	@Override
	public void finish() {
		// Every exit goes through here, including the left button and the default back key.
		// collectStatus is still -1 if no status was ever set.
		Intent intent = new Intent();

		intent.putExtra("collectStatus", collectStatus);
		intent.putExtra("questionId", questionId);

		setResult(Activity.RESULT_OK, intent);

		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right:
			MobclickAgent.onEvent(this, "pkdetial_collection");
			// Passes the status as it is now, before the toggle, so the helper can work out the
			// new state.
			collectQuestion(questionId, collectStatus);
			break;

		case R.id.iv_left:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk_webview);
		webView = (WebView) findViewById(R.id.wv_url_load);
		errorView = (TextView) findViewById(R.id.tv_load_error);
		findViewById(R.id.iv_left).setOnClickListener(this);
		rightButton = (ImageView) findViewById(R.id.iv_right);
		rightButton.setOnClickListener(this);
		loadingView = (ImageView) findViewById(R.id.iv_loading);

		// post runs the starter only once the view is attached to the window, so the animation
		// does not start before layout.
		loadingView.post(new WebViewAnimationStarter(this));

		// Settings and the client are in place before readIntentExtras starts any request.
		initWebView();
		readIntentExtras();

	}

	@Override
	public void onPause() {
		super.onPause();
		// super runs first here and last in onResume, so the analytics calls sit inside the
		// activity's resumed period.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG); // 统计页面

		super.onResume();
	}

	private class WebStateClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// For example, onReceivedError followed by onPageFinished takes this branch. The
			// WebView is hidden but keeps its space, because it is set INVISIBLE rather than GONE.
			if (loadError) {
				webView.setVisibility(View.INVISIBLE);
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				// Hides the collect button so it cannot be tapped while the page failed to load.
				rightButton.setVisibility(View.INVISIBLE);
			} else {
				webView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				rightButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			ActivityPKWebView.this.loadError = true;
		}
	}

}
