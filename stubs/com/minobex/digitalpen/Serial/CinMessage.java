/*
 * Stand-in for the pen SDK's message, which no registry serves: a small format of its own, made
 * from what the tree puts in and reads back. A message is a reserved byte, keyed headers (a number
 * or a text each) and a list of number bodies. toBytes writes it as
 *   reserved (1 byte), header count (2), per header: key (1), value length (4), value,
 *   body count (4), per body: value length (1), value;
 * numbers are big-endian two's complement in as few bytes as they need, texts UTF-8. Each message
 * carries its own counts, so messages written one after another parse back one by one
 * (CinMessageParser).
 */
package com.minobex.digitalpen.Serial;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CinMessage {

    final byte reserved;
    final ArrayList<CinHeader> headers = new ArrayList<CinHeader>();
    private ArrayList<CinBody> bodys = new ArrayList<CinBody>();

    public CinMessage(byte reserved) {
        this.reserved = reserved;
    }

    public void addHeader(CinHeader header) {
        headers.add(header);
    }

    /**
     * The first header with this key, or null when there is none.
     */
    public CinHeader getHeader(byte key) {
        for (CinHeader header : headers) {
            if (header.key == key) {
                return header;
            }
        }
        return null;
    }

    /**
     * The list itself, not a copy: bodies added to it later are written too. Empty, not null, when
     * the message has no bodies.
     */
    public ArrayList<CinBody> getBodys() {
        return bodys;
    }

    public void setBodys(ArrayList<CinBody> bodys) {
        this.bodys = bodys;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(reserved);
            out.writeShort(headers.size());
            for (CinHeader header : headers) {
                out.writeByte(header.key);
                out.writeInt(header.value.length);
                out.write(header.value);
            }
            out.writeInt(bodys.size());
            for (CinBody body : bodys) {
                out.writeByte(body.value.length);
                out.write(body.value);
            }
        } catch (IOException e) {
            // A ByteArrayOutputStream does not throw.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static byte[] int64Bytes(long value) {
        int n = 1;
        while (n < 8 && (value >> (8 * n - 1)) != (value >> 63)) {
            n++;
        }
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (value >> (8 * (n - 1 - i)));
        }
        return b;
    }

    static long int64(byte[] b) {
        if (b.length == 0) {
            return 0;
        }
        long value = b[0];
        for (int i = 1; i < b.length; i++) {
            value = (value << 8) | (b[i] & 0xff);
        }
        return value;
    }
}
