/*
 * Stand-in for the pen SDK's message header, which no registry serves: a key byte and a value, a
 * number or a text (see CinMessage for the bytes). A null text is written as an empty one.
 */
package com.minobex.digitalpen.Serial;

import java.nio.charset.Charset;

public class CinHeader {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    final byte key;
    final byte[] value;

    public CinHeader(byte key, long value) {
        this(key, CinMessage.int64Bytes(value));
    }

    public CinHeader(byte key, String value) {
        this(key, value == null ? new byte[0] : value.getBytes(UTF8));
    }

    CinHeader(byte key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public long getInt64() {
        return CinMessage.int64(value);
    }

    public String getString() {
        return new String(value, UTF8);
    }
}
