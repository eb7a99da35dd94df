/*
 * Shows the latest system-message summary with its date and an unread badge, and opens the
 * system-message list when tapped. onCreateView only inflates the layout. onActivityCreated then
 * runs onFragmentPreload, which binds the views and fills them from the summary cached in
 * PreferenceStore, then onFragmentPostLoad, which starts a SystemMessageCallback request, and then
 * registers the fragment on the default EventBus. saveSystemMessage writes the cache that the next
 * preload reads, and the static getters expose the three text views to code outside the fragment.
 * A logout event blanks the fields, and onDestroy unregisters from the bus.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.MessageListActivity;
import com.dranetra.chat.event.UserLogoutEvent;
import com.dranetra.model.MessageModel;

import de.greenrobot.event.EventBus;

import unnamed.ApiConstants;
import unnamed.SystemMessageCallback;
import unnamed.PreferenceStore;
import unnamed.StringUtil;

public class SystemMessageFragment extends BaseFragment {

	private LinearLayout messageLayout;
	private View rootView;
	private TextView dateView;
	private TextView messageTipView;
	private TextView unreadView;

	public static TextView getUnreadView(SystemMessageFragment fragment) {
		return fragment.unreadView;
	}

	public static TextView getMessageTipView(SystemMessageFragment fragment) {
		return fragment.messageTipView;
	}
	
	public static TextView getDateView(SystemMessageFragment fragment) {
		return fragment.dateView;
	}
	

	/**
	 * The callback is given this fragment and the count URL, and is started as soon as it is
	 * built.
	 */
	private void loadMessages() {
		new SystemMessageCallback(this, ApiConstants.systemChatCountUrl).request();
	}

	@Override
	void onFragmentPreload() {
		// If onCreateView has not set rootView yet, nothing is bound and the view fields stay
		// null.
		if(rootView!=null){
			messageTipView = (TextView)rootView.findViewById(R.id.tv_messgage_tip);
			dateView = (TextView)rootView.findViewById(R.id.tv_date);
			unreadView = (TextView)rootView.findViewById(R.id.tv_no1);
			// A blank cached summary keeps whatever text the layout already shows, while the date
			// below is set even when it is empty.
			if(StringUtil.isNotBlank(PreferenceStore
					.getStringPref("sys_content"))){
				messageTipView.setText(PreferenceStore
						.getStringPref("sys_content"));
			}
			dateView.setText(PreferenceStore
					.getStringPref("sys_content_date"));
			messageLayout = (LinearLayout)rootView.findViewById(R.id.ll_system_message);
			messageLayout.setOnClickListener(this);
		}
	}
	/**
	 * Only persists the values; the views change only when the next onFragmentPreload reads these
	 * keys back.
	 */
	public void saveSystemMessage(final String content,final String date){
		PreferenceStore.putStringPref("sys_content", content);
		PreferenceStore.putStringPref("sys_content_date", date);
	}
	@Override
	void onFragmentPostLoad() {
		loadMessages();
	}

	@Override
	void onFragmentReady() { 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onFragmentPreload();
		onFragmentPostLoad();
		onFragmentReady();
		// EventBus refuses to register the same subscriber twice, so the check stops a repeated
		// onActivityCreated from failing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == messageLayout){
			final Intent intent = new Intent(getActivity(), MessageListActivity.class);
			intent.putExtra("msgType", MessageModel.TYPE_X_SYSTEM_MSG);
			// Clears the badge on screen before the list opens; nothing here records that the
			// messages were read.
			unreadView.setText("");
			unreadView.setVisibility(View.INVISIBLE);
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_message, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onActivityCreated, so the bus keeps no reference to the
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Blanks only the views; the summary cached in PreferenceStore is kept, so the next preload
	 * shows it again.
	 */
	public void onEventMainThread(final UserLogoutEvent event) {
		unreadView.setText("");
		unreadView.setVisibility(View.INVISIBLE);
		dateView.setText("");
		messageTipView.setText("");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
