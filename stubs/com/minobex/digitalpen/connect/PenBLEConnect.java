/*
 * Stand-in for the pen SDK's BLE link, which no registry serves. The pens are hardware and none is
 * in reach: connect sends nothing and no pen ever answers.
 */
package com.minobex.digitalpen.connect;

import android.content.Context;

public class PenBLEConnect {

    public PenBLEConnect(Context context, boolean paired) {
    }

    public void connect(String address, PenBLEManager manager) {
    }

    public void destroy() {
    }
}
