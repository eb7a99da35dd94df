/*
 * Help page that shows a URL from the intent in a web view inside the frame. bindViews reads the
 * URL and title, then initViews loads the URL with JavaScript on and cache-first loading. Each
 * link tapped inside the page opens a new instance of this activity titled "帮助详情", so every help
 * step stacks as its own screen. The web cache is cleared on destroy, and analytics record the
 * page as "ActivityWebView".
 */
package com.dranetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.views.CustomWebView;

import unnamed.ApiConstants;

public class ActivityHelps extends ActivityFrame{
	private CustomWebView webView;
	private String url;
	private String title;
	/**
	 * 100 when the title is "使用帮助", otherwise -1.
	 */
	public int pageType = -1;
	@Override
	void onInitData(){

	}
	
	private void openHelpDetail(String url){
		Intent intent = new Intent();
		intent.setClass(this, ActivityHelps.class);
		intent.putExtra(ApiConstants.urlKey, url);
		intent.putExtra("PAGE_TITLE", "帮助详情");
		startActivity(intent);
	}
	
	/**
	 * Private, so it is separate from ActivityFrame's binding; it must run before initViews, which
	 * loads url.
	 */
	private void bindViews(){
		Intent intent = getIntent();
		if(intent != null){
			url = intent.getStringExtra(ApiConstants.urlKey); 
			title = intent.getStringExtra("PAGE_TITLE");
			if("使用帮助".equals(title)){
				pageType = 100;
			}
		}
		onLoadData();
	}
	
	class HelpsWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops this WebView from loading the link itself.
			openHelpDetail(url);
			return true;
		}

	}

	public void initViews(){
		webView = new CustomWebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
		// network only when none exists.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setAppCacheEnabled(true);
		webView.setWebViewClient(new HelpsWebViewClient());
		webView.loadUrl(url);
		setFrameContent(webView);
	}
	
	@Override
	public void handleMessage(Message msg){
		
	}
	
	@Override
	public void onLoadData(){
		setTitle(title);
		rightText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// Passing true also deletes the disk cache files, so the next visit cannot reuse the
		// cache-first copies.
		webView.clearCache(true);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("ActivityWebView");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ActivityWebView");
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
