/*
 * Shows a tutor result list under a grade/subject selector bar. Tapping the bar opens a drop-down
 * popup holding a GradeSubjectListView. The popup is built lazily on first use and kept for later
 * taps. Showing it turns the arrow to the down image and recolours the label. dismissGradePopup
 * only restores the up arrow. Static accessors expose the private label, arrow and dismiss action
 * to code outside the class, and the popup's listeners are constructed with this fragment.
 */
package com.dranetra.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GradeSubjectListView;
import unnamed.ResultExpandClickListener;
import unnamed.ResultPopupDismissListener;
import unnamed.TutorListAdapter;

public class HJZYSearcherResultFragment extends BaseFragment {
	ListView resultList;
	TutorListAdapter resultAdapter;
	List<Object> resultItems = new ArrayList<Object>();
	RelativeLayout gradeSubjectLayout;
	private android.widget.TextView gradeSubjectText;
	private android.widget.PopupWindow gradePopup;
	private android.widget.ImageView gradeArrow;
	
	/**
	 * Static wrapper because dismissGradePopup is private.
	 */
	public static void hideGradePopup(HJZYSearcherResultFragment fragment) {
		fragment.dismissGradePopup();
	}
	
	public static android.widget.TextView getGradeSubjectText(HJZYSearcherResultFragment fragment) {
		return fragment.gradeSubjectText;
	}
	
	public static ImageView getGradeArrow(HJZYSearcherResultFragment fragment) {
		return fragment.gradeArrow;
	}

	/**
	 * Appends four identical entries to resultItems, which the adapter created in onCreateView
	 * displays.
	 */
	private void addDefaultResults() {
		resultItems.add("搜索历史1");
		resultItems.add("搜索历史1");
		resultItems.add("搜索历史1");
		resultItems.add("搜索历史1");
	}
	
	private void showGradePopup() {
		// The popup is created on the first call only. Later calls reuse the same window and the
		// grade list inside it.
		if (gradePopup == null) {
			createGradePopup();
		}
		// Anchors below gradeSubjectLayout, so onCreateView must have run to set that field.
		gradePopup.showAsDropDown(gradeSubjectLayout);
		gradeArrow.setImageResource(R.drawable.priteacherlist_down);
		gradeSubjectText.setTextColor(getResources().getColor(R.color.title_bgcolor));
	}

	private void dismissGradePopup() {
		// Does nothing when the popup was never built or is already hidden. The label colour set
		// in showGradePopup is not reset here.
		if (gradePopup != null && gradePopup.isShowing())
		{
			gradePopup.dismiss();
			gradeArrow.setImageResource(R.drawable.priteacherlist_up);
		}
	}

	private void createGradePopup() {
		GradeSubjectListView view = new GradeSubjectListView(getActivity());
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.pop_select_gradesubject, null);
		
		// The grade list fills ll_container. A tap on the ll_dismiss area goes to a
		// ResultExpandClickListener holding this fragment.
		LinearLayout container = (LinearLayout) root.findViewById(R.id.ll_container);
		container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		LinearLayout dismiss = (LinearLayout) root.findViewById(R.id.ll_dismiss);
		dismiss.setOnClickListener(new ResultExpandClickListener(this));
		
		// Full width, with the height wrapping the content.
		gradePopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		gradePopup.setOnDismissListener(new ResultPopupDismissListener(this));
		gradePopup.setOutsideTouchable(true);
		// An empty BitmapDrawable gives the popup a background, which older Android versions need
		// before an outside touch will dismiss it.
		gradePopup.setBackgroundDrawable(new BitmapDrawable());
		// Focusable, so the popup takes key events such as back while shown.
		gradePopup.setFocusable(true);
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
	public void onClick(View v) {
		// Only the selector bar is handled; other views do not route their clicks here.
		if (v == gradeSubjectLayout) {
			showGradePopup();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Filled before the adapter is created, so the list has rows on first display.
		addDefaultResults();
		View view = this.getActivity().getLayoutInflater()
				.inflate(R.layout.fm_hjzy_result, null);
	
		gradeSubjectLayout = (RelativeLayout) view.findViewById(R.id.rl_gradesub);
		gradeSubjectLayout.setOnClickListener(this);
		gradeArrow = (ImageView) view.findViewById(R.id.iv_gradesub_arrow);
		gradeSubjectText = (TextView) view.findViewById(R.id.tv_gradesub);
		resultList = (ListView) view.findViewById(R.id.lv_hjzy_result);
		resultAdapter = new TutorListAdapter(getActivity(), resultItems);
		resultList.setAdapter(resultAdapter);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(HJZYSearcherResultFragment.class
				.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(HJZYSearcherResultFragment.class
				.getSimpleName());
	}
}
