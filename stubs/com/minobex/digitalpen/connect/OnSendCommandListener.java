/*
 * Stand-in for the pen SDK's command channel, which no registry serves: PenBLEManager hands the
 * bytes it wants sent to the pen to this listener.
 */
package com.minobex.digitalpen.connect;

public interface OnSendCommandListener {

    void sendHostCommand(byte[] buffer);

    void sendUsbCommand(byte[] buffer);
}
