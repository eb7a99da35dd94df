/*
 * Stand-in for the chat kit's message input extensions: an ExtendProvider is one button of the
 * message input (a picture and a title); a tap calls onPluginClick with the conversation it is
 * in, and a screen it starts for a result answers to its onActivityResult.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

    private final RongContext context;
    private Fragment fragment;
    private Conversation currentConversation;

    InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /**
     * Called by the message input before a tap: the input fragment and its conversation.
     */
    public void bind(Fragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.currentConversation = conversation;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable getPluginDrawable(Context context);

        public abstract CharSequence getTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
