/*
 * Search screen with no view of its own: onCreateView returns null and the click and load hooks
 * are empty. The only behaviour is reporting page start and page end to the analytics SDK as the
 * fragment resumes and pauses.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public class TextSearchFragment  extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	


	@Override
	void onFragmentPreload() {
	
		
	}
	
	@Override
	void onFragmentPostLoad() {		
		
	}

	@Override
	void onFragmentReady() {
		
	}


	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart so that the two calls pair up as
		// one visit.
		MobclickAgent.onPageEnd("TextSearchFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TextSearchFragment");
	}
}
