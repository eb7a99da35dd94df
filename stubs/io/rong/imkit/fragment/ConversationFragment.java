/*
 * Stand-in for the chat kit's conversation screen: the message list above the message input, for
 * the conversation its Uri names (rong://<package>/conversation/<type>?targetId=...). While it is
 * shown, the conversation raises no push notification.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends DispatchResultFragment {

    private ConversationInfo conversationInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversation, container, false);
    }

    @Override
    protected void initFragment(Uri uri) {
        if (conversationInfo != null) {
            RongContext.getInstance().unregisterConversationInfo(conversationInfo);
        }
        conversationInfo = ConversationInfo.obtain(
                Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase()),
                uri.getQueryParameter("targetId"));
        RongContext.getInstance().registerConversationInfo(conversationInfo);
        for (int id : new int[]{android.R.id.list, android.R.id.toggle}) {
            UriFragment child = (UriFragment) getChildFragmentManager().findFragmentById(id);
            if (child.getUri() == null || !child.getUri().equals(uri)) {
                child.setUri(uri);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().getPushNotificationMng().onRemoveNotification();
    }

    @Override
    public void onDestroyView() {
        if (conversationInfo != null) {
            RongContext.getInstance().unregisterConversationInfo(conversationInfo);
        }
        super.onDestroyView();
    }
}
