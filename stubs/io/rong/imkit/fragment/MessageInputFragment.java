/*
 * Stand-in for the chat kit's message input: a text box whose text the send button sends as a
 * TextMessage to the conversation its Uri names, and one button for each extension provider set
 * for the conversation type (RongIM.resetInputExtensionProvider). A screen that a provider starts
 * for a result answers to that provider.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class MessageInputFragment extends UriFragment {

    private Conversation conversation;
    private EditText editText;
    private LinearLayout plugins;
    private InputProvider.ExtendProvider activeProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_messageinput, container, false);
        editText = (EditText) view.findViewById(R.id.rc_edit_text);
        plugins = (LinearLayout) view.findViewById(R.id.rc_plugins);
        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    protected void initFragment(Uri uri) {
        conversation = new Conversation(Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase()),
                uri.getQueryParameter("targetId"));
        showPlugins();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversation != null) {
            showPlugins();
        }
    }

    private void showPlugins() {
        Context context = getActivity();
        plugins.removeAllViews();
        for (final InputProvider.ExtendProvider provider
                : RongContext.getInstance().getInputExtensionProviders(conversation.getConversationType())) {
            Button button = new Button(context);
            button.setText(provider.getTitle(context));
            button.setCompoundDrawablesWithIntrinsicBounds(null, provider.getPluginDrawable(context), null, null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeProvider = provider;
                    provider.bind(MessageInputFragment.this, conversation);
                    provider.onPluginClick(v);
                }
            });
            plugins.addView(button);
        }
    }

    /**
     * Empty text sends nothing; the text box empties once the message is stored.
     */
    private void send() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text) || conversation == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().sendMessage(conversation.getConversationType(), conversation.getTargetId(),
                TextMessage.obtain(text), null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        editText.setText("");
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activeProvider != null) {
            activeProvider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
