/*
 * Reads the conversation Uri from the launching intent. Its title query parameter becomes the
 * header, and its last path segment is compared with the private type's name. Only for a private
 * conversation does a TutorRelationTask run for the partner and the current user. Its answer fills
 * showPay and topid, which the right button hands to ConversationSettingActivity together with the
 * same Uri.
 */
package com.dranetra.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.BaseActivity;
import com.dranetra.model.RelationModel;

import io.rong.imlib.model.Conversation;

import unnamed.ResultCallback;
import unnamed.TutorRelationTask;
import unnamed.UserManager;

/**
 * The conversation screen the chat kit opens (rong://<package>/conversation/<type>?targetId=
 * ...&title=...). For a private conversation it asks the relation to the partner, which sets the
 * message filter's state and whether the settings screen offers a refund.
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * showPay stays false and topid stays null until the relation request succeeds, so a click
	 * before that, or after an error, passes on these defaults.
	 */
	private boolean showPay;
	private String topid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_conversation);
		Uri uri = getIntent().getData();
		((TextView) findViewById(R.id.tv_title)).setText(uri.getQueryParameter("title"));
		findViewById(R.id.bt_right).setOnClickListener(this);
		// For any other conversation type no request is made, so the settings screen always
		// receives showPay false.
		if (Conversation.ConversationType.PRIVATE.getName().equals(uri.getLastPathSegment())) {
			requestRelation(uri.getQueryParameter("targetId"));
		}
	}

	private void requestRelation(String targetId) {
		TutorRelationTask task = new TutorRelationTask();
		task.setIds(targetId, UserManager.getInstance().getUid());
		task.setOnResponseListener(new ResultCallback() {
			@Override
			public <T> void onSuccess(T result, int tag) {
				RelationModel relation = (RelationModel) result;
				showPay = relation.isRelation();
				topid = relation.getTopid();
			}

			// Errors are ignored, which leaves the defaults in place.
			@Override
			public void onError(Exception e) {
			}
		});
		task.request();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ConversationSettingActivity.class);
		// The same Uri is passed on so the settings screen sees the same conversation type and
		// target.
		intent.setData(getIntent().getData());
		intent.putExtra("showPay", showPay);
		intent.putExtra("topid", topid);
		startActivity(intent);
	}
}
