/*
 * Shows an answer's HTML, passed in the fragment arguments, in an AnswerWebView and reports to the
 * server when the user first scrolls away. onActivityCreated runs preload, post-load and ready in
 * that order, because configuring, loading and listening all need the views found in preload. Both
 * scroll callbacks pass the touch Y to an optional AnswerScrollListener. The first onScrollAway
 * sends one AnswerWebViewScrollTask unless the page was opened from the user's own question list.
 * onDestroy detaches the clients and destroys the WebView.
 */
package com.dranetra.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.views.AnswerWebView;

import unnamed.AnswerWebViewScrollTask;
import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.CommonUtil;
import unnamed.ResultCallback;
import unnamed.StringUtil;

public class AnswerFragment extends BaseFragment implements ResultCallback,
		AnswerWebView.ScrollListener {

	/**
	 * Set on the first scroll away, before any request is made, so each instance reports at most
	 * once; handleResponse also sets it when the reply equals ApiConstants.zeroString.
	 */
	private boolean	scrollReported	= false;	// 是否通知过服务器,防止一个页面，每次向上滚动一下，就告诉服务器滚动一下。
	private View rootView;
	private AnswerWebView webView;
	private LinearLayout rootLayout;
	private AnswerScrollListener listener;

	/**
	 * Receives the touch Y from both onScrollToTop and onScrollAway.
	 */
	public interface AnswerScrollListener {
		void onScrolled(int touchY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fm_answer, container, false);
		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void configureWebView() {
		// web设置
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUserAgentString(CommonUtil.getUserAgent());
		// JavaScript is enabled, a custom user agent is sent, and cached content is used whenever
		// present, even if stale, before the network.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// The client keeps followed links inside this WebView.
		webView.setWebViewClient(new AnswerWebViewClient());
	}

	/**
	 * The three argument readers return "" or false when there are no arguments; a missing key can
	 * still give null from getString.
	 */
	private String getQuestionId() {
		return getArguments() != null ? getArguments().getString(
				"INTENT_Q_ID") : "";
	}

	private String getUserUid() {
		return getArguments() != null ? getArguments().getString(
				"INTENT_U_UID") : "";
	}

	private boolean isFromMyQuestionList() {
		return getArguments() != null ? getArguments().getBoolean(
				"INTENT_FROM_MYQUESTIONLIST") : false;
	}

	private void requestAnswer() {
		// The question id and uid are set only when not blank; this fragment is the response
		// listener, and onSuccess acts only on request code 1.
		AnswerWebViewScrollTask task = new AnswerWebViewScrollTask();
		if (StringUtil.isNotBlank(getQuestionId())) {
			task.setQuestionId(getQuestionId());
		}
		if (StringUtil.isNotBlank(getUserUid())) {
			task.setUuid(getUserUid());
		}
		task.setOnResponseListener(this);
		task.request();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onFragmentPreload();
		onFragmentPostLoad();
		onFragmentReady();
	}

	@Override
	void onFragmentPreload() {
		// rootView is set in onCreateView, which runs before onActivityCreated.
		if (rootView != null) {
			webView = (AnswerWebView) rootView.findViewById(R.id.webview);
			rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
		}
	}

	@Override
	public void onScrollToTop(final int touchY) {
		if (listener != null) {
			listener.onScrolled(touchY);
		}
	}

	@Override
	public void onScrollAway(final int touchY) {
		if (listener != null) {
			listener.onScrolled(touchY);
		}
		AppLog.logWarning("AnswerFragment", "onScrollChanged");
		if (scrollReported) {
			/*
			 * 如果已经跟服务器发送过数据.
			 */
			AppLog.logDebug("AnswerFragment", "已经告诉过服务器 滚动的时候 不用告诉服务器");
			return;// 如果已经报告过。则不用再报告。
		}
		// 无论如何，都要置位他。不要让他多次执行 if (scrollReported) 里面。
		scrollReported = true;

		if (isFromMyQuestionList()) {
			/*
			 * 如果是从我问过的问题进来~,请不要发送数据
			 */
			AppLog.logDebug("AnswerFragment", "从我的问题列表进来 滚动的时候 不用告诉服务器");
			return;
		}

		AppLog.logDebug("AnswerFragment", "告诉服务器 用户滚动了页面");
		requestAnswer();
	}

	@Override
	void onFragmentPostLoad() {
		configureWebView();
		loadContent();
	}

	private void loadContent() {
		Bundle bundle = getArguments();
		try {
			if (bundle != null) {
				// The small-fragment flag picks a card background; otherwise resource 0 clears the
				// background.
				if (bundle.getBoolean("INTENT_IS_SMALL_FRAGMENT")) {
					rootLayout
							.setBackgroundResource(R.drawable.newhot_item_bg_nor);
				} else {
					rootLayout.setBackgroundResource(0);
				}
				String assetFileName = bundle
						.getString("WEBVIEW_SOURCES");

				// The "WEBVIEW_SOURCES" value is loaded as HTML data with an empty base URL; any
				// exception is printed and the page stays blank.
				webView.loadDataWithBaseURL("", assetFileName, "text/html",
						"UTF-8", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	void onFragmentReady() {
		webView.setAnswerWebViewTouchListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AnswerFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AnswerFragment"); // 统计页面
	}

	@Override
	public void onClick(View v) {

	}

	public void setListener(AnswerScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public <T> void onSuccess(T result, int requestCode) {
		switch (requestCode) {
		case 1:
			handleResponse(result);
			break;
		}
	}

	private <T> void handleResponse(T responseData) {
		AppLog.logDebug("AnswerFragment", " scroll responseData:"
				+ responseData);
		// The reply string is logged, and the flag is set when it equals ApiConstants.zeroString.
		if (ApiConstants.zeroString.equals(responseData)) {
			scrollReported = true;
		}
	}

	@Override
	public void onError(Exception exception) {
		exception.printStackTrace();
	}

	/**
	 * 在本 WebView 内加载跳转的链接.
	 */
	static class AnswerWebViewClient extends WebViewClient {
		private AnswerWebViewClient() {}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each followed link loads in the same WebView, and returning true tells the WebView
			// the app has handled the URL itself.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clients are detached before destroy, and the field is nulled so later calls find no
		// WebView.
		if (webView != null) {
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
	}
}
