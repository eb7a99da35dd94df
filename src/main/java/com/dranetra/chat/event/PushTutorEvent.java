package com.dranetra.chat.event;

import io.rong.imlib.model.Message;

/**
 * A pushed tutoring message that should open its conversation.
 */
public class PushTutorEvent {
    public Message message;
}
