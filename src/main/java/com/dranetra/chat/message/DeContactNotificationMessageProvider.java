/*
 * Plugs into the chat kit's message list. The ProviderTag ties it to ContactNotificationMessage
 * and turns off the portrait and the sender's name in the summary. newView makes one centred
 * TextView per row, and bindView fills whichever view it is handed. Clicks and long clicks do
 * nothing.
 */
package com.dranetra.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

/**
 * Shows a contact notification as a centred line of text; its summary is the same text.
 */
@ProviderTag(messageContent = ContactNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class DeContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The view made here is what bindView later receives, so the cast there depends on it
        // being a TextView.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void bindView(View view, int position, ContactNotificationMessage content, UIMessage message) {
        ((TextView) view).setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(ContactNotificationMessage content) {
        // A null text becomes an empty summary, because SpannableString cannot be built from null.
        return new SpannableString(content.getMessage() == null ? "" : content.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }
}
