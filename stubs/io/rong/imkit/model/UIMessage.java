/*
 * Stand-in for the chat kit's message as a conversation screen shows it: the stored message with
 * its text content made ready for display.
 */
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imlib.model.Message;

public class UIMessage extends Message {

    private Spannable textMessageContent;

    private UIMessage(Message message) {
        super(message);
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public void setTextMessageContent(Spannable textMessageContent) {
        this.textMessageContent = textMessageContent;
    }
}
