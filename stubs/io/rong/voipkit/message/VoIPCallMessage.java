/*
 * Stand-in for the chat SDK's voice-call invitation message (voice calls are not available in
 * this build; the app only names the type).
 */
package io.rong.voipkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VoIPCall")
public class VoIPCallMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return encodeFields();
    }
}
