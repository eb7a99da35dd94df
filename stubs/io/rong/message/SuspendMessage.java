/*
 * Stand-in for the chat SDK's suspend message, sent when a customer service conversation is
 * left; it carries nothing.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:Suspend")
public class SuspendMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return encodeFields();
    }
}
