/*
 * Stand-in for the chat SDK's voice-call end message: tells the peer that a call is over, with
 * the state it ended in.
 */
package io.rong.voipkit.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VoIPFinish")
public class VoIPFinishMessage extends MessageContent {

    private String peerId;
    private int finishState;

    public VoIPFinishMessage(String peerId) {
        this.peerId = peerId;
    }

    public void setFinish_state(int finishState) {
        this.finishState = finishState;
    }

    @Override
    public byte[] encode() {
        return encodeFields("peerId", peerId, "finish_state", finishState);
    }
}
