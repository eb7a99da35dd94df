/*
 * Inflates the conversation list layout when the activity is created and sets up nothing else on
 * its own.
 */
package com.dranetra.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.BaseActivity;

public class ConversationListActivity extends BaseActivity {
	protected TextView mTitleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation_list);
	}
}
