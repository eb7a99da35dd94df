/*
 * Message settings screen with three on/off switches: sound, verb and photo sound. onCreate
 * inflates the views, reads the stored flags and draws each switch. Every click flips one flag,
 * redraws that switch and writes all three flags back at once. The sound and verb keys end with
 * the current user's uid, while the photo flag uses the fixed key "takePhotoSound" shared by all
 * users.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import unnamed.ApiConstants;
import unnamed.PreferenceStore;

public class ActivityMsgSetting extends ActivityFrame {

	/**
	 * Built from the uid stored at each call, so each key is tied to the user logged in now.
	 */
	public static String verbKey() {
		return "verb" + PreferenceStore.getStringPref(ApiConstants.uidKey);
	}

	/**
	 * Same per-user pattern as verbKey with a "sound" prefix; a uid of "42" gives "sound42".
	 */
	public static String soundKey() {
		return "sound" + PreferenceStore.getStringPref(ApiConstants.uidKey);
	}

	private ImageView soundSwitch;
	private ImageView verbSwitch;
	private ImageView photoSwitch;

	boolean soundOn;
	boolean verbOn;
	boolean photoSoundOn;

	private void updateSoundSwitch(boolean on) {
		if (on) {
			soundSwitch.setImageResource(R.drawable.switch_on);
		} else {
			soundSwitch.setImageResource(R.drawable.switch_close);
		}

	}

	private void updateVerbSwitch(boolean on) {
		if (on) {
			verbSwitch.setImageResource(R.drawable.switch_on);
		} else {
			verbSwitch.setImageResource(R.drawable.switch_close);
		}
	}

	private void updatePhotoSwitch(boolean on) {
		if (on) {
			photoSwitch.setImageResource(R.drawable.switch_on);
		} else {
			photoSwitch.setImageResource(R.drawable.switch_close);
		}
	}

	/**
	 * When nothing is stored, sound and verb default to on and photo sound defaults to off.
	 */
	private void bindViews() {
		soundOn = PreferenceStore.getBooleanPref(soundKey(), true);
		verbOn = PreferenceStore.getBooleanPref(verbKey(), true);
		photoSoundOn = PreferenceStore
				.getBooleanPref("takePhotoSound", false);
	}

	/**
	 * Saves all three flags, not only the one that changed.
	 */
	private void onFinished() {
		PreferenceStore.putBooleanPref(soundKey(), soundOn);
		PreferenceStore.putBooleanPref(verbKey(), verbOn);
		PreferenceStore.putBooleanPref("takePhotoSound", photoSoundOn);
	}

	/**
	 * Puts the inflated layout into the ActivityFrame content area, then calls onLoadData to set
	 * the title and hide rightText.
	 */
	public void initViews() {
		View v = getLayoutInflater().inflate(R.layout.activity_msg_setting,
				null);
		setFrameContent(v);
		soundSwitch = (ImageView) v.findViewById(R.id.iv_swicher_sound);
		verbSwitch = (ImageView) v.findViewById(R.id.iv_switcher_verb);
		photoSwitch = (ImageView) v.findViewById(R.id.iv_take_photo);
		verbSwitch.setOnClickListener(this);
		soundSwitch.setOnClickListener(this);
		photoSwitch.setOnClickListener(this);
		this.onLoadData();

	}

	@Override
	void onInitData() {
	}

	@Override
	public void onLoadData() {
		setTitle(getString(R.string.msg_setting));
		rightText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity against the three switch views; any other view
		// changes no flag, but all three flags are still saved before the click goes on to
		// ActivityFrame.
		if (v == soundSwitch) {
			soundOn = !soundOn;
			updateSoundSwitch(soundOn);
		} else if (v == verbSwitch) {
			verbOn = !verbOn;
			updateVerbSwitch(verbOn);
		} else if (v == photoSwitch) {
			photoSoundOn = !photoSoundOn;
			updatePhotoSwitch(photoSoundOn);
		}
		this.onFinished();
		super.onClick(v);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name passed here must match the one given to onPageStart in onResume, so the
		// analytics page start and end pair up.
		MobclickAgent.onPageEnd("ActivityMsgSetting");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityMsgSetting");
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist and flags must be read before the update calls below, which draw from
		// both.
		initViews();
		bindViews();
		updateSoundSwitch(soundOn);
		updateVerbSwitch(verbOn);
		updatePhotoSwitch(photoSoundOn);
	}
}
