/*
 * Stand-in for the pen SDK's message body, which no registry serves: one number (see CinMessage for
 * the bytes). A new body holds 0.
 */
package com.minobex.digitalpen.Serial;

public class CinBody {

    byte[] value = new byte[0];

    public void setInt64(long value) {
        this.value = CinMessage.int64Bytes(value);
    }

    public long getInt64() {
        return CinMessage.int64(value);
    }
}
