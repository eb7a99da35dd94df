/*
 * Shows the stored search history for the "hjzy" key in a list whose footer opens a confirmation
 * dialog for clearing it. onCreateView refills historyItems from HistoryStore. The adapter shows
 * that same list. When nothing is stored, it posts message 254 to the host activity's handler. Row
 * clicks and the dialog buttons go to listener objects built with this fragment. triggerRefresh
 * and the public clearDialog and historyStore fields expose the fragment's state to code outside
 * this class.
 */
package com.dranetra.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityHJZYSearch;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryAdapter;
import unnamed.HistoryItemClickListener;
import unnamed.HistoryStore;
import unnamed.SearchCancelClickListener;
import unnamed.SearchClearClickListener;

public class HJZYSearcherHistoryFragment extends BaseFragment {
	ListView historyList;
	HistoryAdapter historyAdapter;
	View clearFooter;
	List<Object> historyItems = new ArrayList<Object>();
	public HistoryStore historyStore = HistoryStore.forKey("hjzy");

	/**
	 * Static entry point so code outside this class can send the refresh message, since
	 * sendRefreshMessage is private.
	 */
	public static void triggerRefresh(HJZYSearcherHistoryFragment fragment) {
		fragment.sendRefreshMessage();
	}

	private void sendRefreshMessage() {
		// The host must be an ActivityHJZYSearch, or the cast fails. A detached fragment gets null
		// here.
		ActivityHJZYSearch activity = (ActivityHJZYSearch) getActivity();
		Message msg = new Message();
		msg.what = 254;
		activity.getHandler().sendMessage(msg);
	}

	private List<String> loadHistory() {
		return historyStore.load();
	}

	/**
	 * 点击清空记录之后显示的对话框
	 */
	public AlertDialog clearDialog;

	/**
	 * Inflates a new dialog view on every call and stores the dialog in clearDialog, replacing any
	 * earlier reference. The prompt text set in code replaces whatever the shared layout holds.
	 */
	private void showClearDialog() {
		View view = this.getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_quit_login_tip, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvContent.setText("确定清空搜索历史");

		tvCancel.setOnClickListener(new SearchCancelClickListener(this));
		tvConfirm.setOnClickListener(new SearchClearClickListener(this));
		clearDialog = new AlertDialog.Builder(this.getActivity()).setView(view)
				.create();
		clearDialog.show();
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
		// Only the footer is handled here; taps on list rows reach the item click listener set in
		// onCreateView.
		if (v == clearFooter) {
			showClearDialog();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		clearFooter = inflater.inflate(
				R.layout.item_composition_search_clear, null);
		clearFooter.setOnClickListener(this);
		
		// The backing list is refilled with the stored entries. When storage is empty, the host
		// activity is notified through the refresh message.
		historyItems.clear();
		historyItems.addAll(loadHistory());
		if (historyItems.size() == 0) {
			sendRefreshMessage();
		}
		View view = this.getActivity().getLayoutInflater()
				.inflate(R.layout.fm_hjzysearch_history, null);


		historyList = (ListView) view.findViewById(R.id.lv_history);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		historyList.addFooterView(clearFooter);
		// The adapter is given historyItems itself, the same list that was refilled above.
		historyAdapter = new HistoryAdapter(getActivity(), historyItems);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end here pairs with the page start in onResume, both keyed by the class's
		// simple name.
		MobclickAgent.onPageEnd(HJZYSearcherHistoryFragment.class
				.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(HJZYSearcherHistoryFragment.class
				.getSimpleName());
	}
}
