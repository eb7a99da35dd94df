package com.minobex.digitalpen.demo;

import java.nio.charset.StandardCharsets;

public final class MyLicense {
    // Licence XML for the pen SDK
    private static final byte[] BYTES = "LICENSE_XML_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    /**
     * Returns the shared array itself on every call, so anything a caller writes into it is seen
     * by every later caller.
     */
    public static final byte[] getBytes() {
        return BYTES;
    }
}
