/*
 * Shows the URL from the intent in a CustomWebView and lets page video play fullscreen.
 * FullscreenChromeClient moves the page's custom view into fullscreenContainer in landscape and
 * hides containerLayout, then reverses this on hide. customView is non-null only while fullscreen,
 * and customViewCallback belongs to it. Back, from the key or the title button, first leaves
 * fullscreen; otherwise it blanks the page and finishes. Lifecycle callbacks forward pause and
 * resume to the WebView and analytics, and onDestroy tears the WebView down.
 */
package com.dranetra.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.views.CustomWebView;

import unnamed.ApiConstants;
import unnamed.AppLog;

public class VideoWebViewActivity extends BaseActivity implements
		OnClickListener {
	private static final String LOG_TAG = AskTeaMonthlyActivity.class
			.getSimpleName();

	private View containerLayout;
	private FrameLayout fullscreenContainer;
	private CustomWebView webView;
	private View customView;
	private String pageUrl;
	private String pageTitle;
	private CustomViewCallback customViewCallback;
	private FullscreenChromeClient fullscreenChromeClient;

	/**
	 * Turns on JavaScript, DOM storage, geolocation (stored under the app files directory) and
	 * gesture zoom without on-screen controls. onHideCustomView applies these settings again.
	 */
	private void configureWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);

		// enable navigator.geolocation
		webSettings.setGeolocationEnabled(true);
		webSettings
				.setGeolocationDatabasePath(getFilesDir().getPath());

		// enable Web Storage: localStorage, sessionStorage
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
	}

	/**
	 * Called from onCreate after pageUrl and pageTitle are read, so both are set before the title
	 * is shown and the page loads.
	 */
	public void initViews() {
		containerLayout = findViewById(R.id.rl_container);
		webView = (CustomWebView) findViewById(R.id.webview);
		fullscreenContainer = (FrameLayout) findViewById(R.id.video_fullView);

		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(pageTitle);

		// 导航分割线
		View titleDividerView = findViewById(R.id.title_devier);
		titleDividerView.setVisibility(View.INVISIBLE);

		TextView rightTextView = (TextView) findViewById(R.id.bt_right);
		rightTextView.setText(R.string.askteamon_pay_record);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setTextSize(15f);

		findViewById(R.id.bt_left).setOnClickListener(this);
		rightTextView.setOnClickListener(this);

		configureWebSettings();

		fullscreenChromeClient = new FullscreenChromeClient();
		webView.setWebChromeClient(fullscreenChromeClient);
		webView.loadUrl(pageUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			// While fullscreen, the left button only leaves fullscreen and keeps the activity
			// open.
			if (customView != null) {
				fullscreenChromeClient.onHideCustomView();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				// Loading a blank page before finishing replaces the page, so its media stops
				// playing.
				webView.loadUrl("about:blank");
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_webview);

		if (getIntent() != null) {
			pageUrl = getIntent().getStringExtra(ApiConstants.urlKey);
			pageTitle = getIntent().getStringExtra("PAGE_TITLE");
		}

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The page is blanked and stopped, and both clients are detached, before destroy; the
		// field is then nulled so it is not used again.
		fullscreenContainer.removeAllViews();
		webView.loadUrl("about:blank");
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back while fullscreen is consumed. Otherwise the activity finishes and false is
			// returned, the same result as for any other key.
			if (customView != null) {
				fullscreenChromeClient.onHideCustomView();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			} else {
				webView.loadUrl("about:blank");
				finish();
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(LOG_TAG);
		MobclickAgent.onPause(this);
		webView.onPause();
		webView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(LOG_TAG);
		MobclickAgent.onResume(this);

		webView.onResume();
		webView.resumeTimers();

		// Portrait is forced on resume unless landscape was requested, which happens only for
		// fullscreen video.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	class FullscreenChromeClient extends WebChromeClient {
		private View loadingProgressView;

		private FullscreenChromeClient() {
		}

		@Override
		public View getVideoLoadingProgressView() {
			AppLog.logDebug(LOG_TAG, "getVideoLoadingProgressView");

			// Inflated once and then reused on later calls.
			if (loadingProgressView == null) {
				LayoutInflater inflater = VideoWebViewActivity.this
						.getLayoutInflater();
				loadingProgressView = inflater.inflate(
						R.layout.video_loading_progress, null);
			}
			return loadingProgressView;
		}

		@Override
		public void onHideCustomView() {
			AppLog.logDebug(LOG_TAG, "onHideCustomView");

			// Does nothing outside fullscreen, so the back key and the left button can call it at
			// any time.
			if (customView == null) {
				return;
			}

			configureWebSettings();

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			customView.setVisibility(View.GONE);

			// Hide the custom view.
			fullscreenContainer.removeView(customView);
			customView = null;
			fullscreenContainer.setVisibility(View.GONE);

			// Show the content view.
			customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			AppLog.logDebug(LOG_TAG, "onShowCustomView");

			// Orientation and WebView visibility change before the duplicate check. A second
			// request is ended at once, and the existing fullscreen view stays.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.INVISIBLE);

			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}

			customView = view;
			customViewCallback = callback;

			// Show the custom view.
			fullscreenContainer.addView(customView);
			fullscreenContainer.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.GONE);
		}
	}

}
