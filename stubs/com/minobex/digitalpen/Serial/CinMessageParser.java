/*
 * Stand-in for the pen SDK's message parser, which no registry serves: reads back the messages
 * that CinMessage.toBytes wrote, one after another, from the first length bytes of data.
 */
package com.minobex.digitalpen.Serial;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class CinMessageParser {

    /**
     * All messages in order; throws when the bytes end inside a message or a length is negative.
     */
    public LinkedList<CinMessage> parse(byte[] data, int length) throws CinParseException {
        LinkedList<CinMessage> messages = new LinkedList<CinMessage>();
        ByteBuffer in = ByteBuffer.wrap(data, 0, length);
        try {
            while (in.hasRemaining()) {
                CinMessage message = new CinMessage(in.get());
                int headerCount = in.getShort() & 0xffff;
                for (int i = 0; i < headerCount; i++) {
                    byte key = in.get();
                    message.addHeader(new CinHeader(key, read(in, in.getInt())));
                }
                int bodyCount = in.getInt();
                if (bodyCount < 0) {
                    throw new CinParseException("negative body count at " + in.position());
                }
                for (int i = 0; i < bodyCount; i++) {
                    CinBody body = new CinBody();
                    body.value = read(in, in.get() & 0xff);
                    message.getBodys().add(body);
                }
                messages.add(message);
            }
        } catch (BufferUnderflowException e) {
            throw new CinParseException("message cut short at " + in.position());
        }
        return messages;
    }

    private static byte[] read(ByteBuffer in, int length) throws CinParseException {
        if (length < 0 || length > in.remaining()) {
            throw new CinParseException("bad value length " + length + " at " + in.position());
        }
        byte[] value = new byte[length];
        in.get(value);
        return value;
    }
}
