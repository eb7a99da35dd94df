/*
 * App recommendation page that loads a web page into the ActivityFrame content area under the
 * title "应用推荐". The URL is ApiConstants.recommendUrl followed by the channel name and app version
 * as query parameters, built in bindViews before initViews loads it.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.views.CustomWebView;

import unnamed.ApiConstants;
import unnamed.CommonUtil;

public class ActivityJCTJ extends ActivityFrame{
	private String url;
	public int pageFlag = -1;

	private void bindViews(){
		// "channel=" is appended directly, so recommendUrl must already end where a parameter can
		// follow; for example, channel "abc" and version "2" give recommendUrl +
		// "channel=abc&v=2".
		url =ApiConstants.recommendUrl+"channel="+CommonUtil.getChannelName(this)+"&v="+ApiConstants.appVersion;
		onLoadData();
	}

	public void initViews(){
		// Unlike ActivityHelps, no WebViewClient or settings are applied to this view.
		CustomWebView webView = new CustomWebView(this);
		setFrameContent(webView);
		webView.loadUrl(url);
	}
	
	
	@Override
	void onInitData(){

	}
	
	@Override
	public void handleMessage(Message msg){
		
	}
	
	@Override
	public void onLoadData(){
		setTitle("应用推荐");
		rightText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		initViews();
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
