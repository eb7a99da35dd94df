/*
 * Fills a one-line list asynchronously. The adapter is set empty in onCreate and gets its rows
 * only when the chat client returns the conversation list. Each conversation adds at most one row,
 * taken from its latest message and only if that message is a contact notification. Earlier
 * notifications in the same conversation are not listed. On error the list stays empty.
 */
package com.dranetra.chat.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

/**
 * The contact notifications received: the text of each conversation whose latest message is
 * one.
 */
public class NewFriendListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<String> texts = new ArrayList<String>();
                for (Conversation conversation : conversations) {
                    // The null check skips conversations that have no message yet, before their
                    // content is inspected.
                    if (conversation.getLatestMessage() != null
                            && conversation.getLatestMessage().getContent() instanceof ContactNotificationMessage) {
                        texts.add(((ContactNotificationMessage) conversation.getLatestMessage().getContent()).getMessage());
                    }
                }
                // All rows are added in one call once the loop ends, so the list changes once per
                // load.
                adapter.addAll(texts);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
