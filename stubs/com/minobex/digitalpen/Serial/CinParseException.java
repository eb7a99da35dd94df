/*
 * Stand-in for the pen SDK's parse error, which no registry serves: the bytes are not whole
 * messages in CinMessage's format.
 */
package com.minobex.digitalpen.Serial;

public class CinParseException extends Exception {

    public CinParseException(String message) {
        super(message);
    }
}
