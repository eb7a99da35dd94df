/*
 * Shows the study tab and turns taps on its rows into screen launches with analytics events.
 * onCreateView inflates fm_home_study and hands the root to bindViews, which finds three rows and
 * sets this fragment as their click listener. onClick then matches the clicked view against those
 * rows, starts the chosen activity and logs a named event through MobclickAgent. onActivityCreated
 * runs the BaseFragment hooks in preload, post-load, ready order, and a RefreshMyQuestionEvent
 * re-runs only the post-load hook.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityPK;
import com.dranetra.activity.ArticleHelperActivity;
import com.dranetra.chat.event.RefreshMyQuestionEvent;
import com.dranetra.qrcode.QrCodeCaptureActivity;

public class StudyFragment  extends BaseFragment {

	private RelativeLayout compositionLayout;
	
	private RelativeLayout pkLayout;
	private RelativeLayout teacherLayout;

	private View rootView;
	
	/**
	 * The layout must contain all three ids; if one is missing its field stays null and the
	 * setOnClickListener call on it throws.
	 */
	private void bindViews(View view){
		compositionLayout = (RelativeLayout) view.findViewById(R.id.rl_comp_helper);
		pkLayout = (RelativeLayout) view.findViewById(R.id.rl_pk);
		teacherLayout = (RelativeLayout) view.findViewById(R.id.rl_famous_teacher);
		
		pkLayout.setOnClickListener(this);
		compositionLayout.setOnClickListener(this);
		teacherLayout.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		onFragmentPreload();
        onFragmentPostLoad();
		onFragmentReady();
	}

	@Override
	public void onClick(View v) {
		// Comparing by identity works because the listener was set on exactly these field objects;
		// a click from any other view falls through and does nothing.
		if(v == compositionLayout){
			startActivity(new Intent(getActivity(),ArticleHelperActivity.class));
			MobclickAgent.onEvent(getActivity(), "study_composition");
		}else if(v == pkLayout){
			startActivity(new Intent(getActivity(),ActivityPK.class));
			MobclickAgent.onEvent(getActivity(), "study_battle");
		}else if(v == teacherLayout){
			startActivity(new Intent(getActivity(),QrCodeCaptureActivity.class));
			MobclickAgent.onEvent(getActivity(), "study_famousTeacher");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fm_home_study, container, false);
		bindViews(rootView);
		return rootView;
	}

	/**
	 * Re-runs only the post-load hook; the rows bound in onCreateView are left as they are.
	 */
	public void onEventMainThread(final RefreshMyQuestionEvent event) {
		onFragmentPostLoad();
	}
}
