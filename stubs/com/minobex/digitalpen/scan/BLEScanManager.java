/*
 * Stand-in for the pen SDK's BLE scanner, which no registry serves. The pens are hardware: this
 * scan finds no device, so the listener is never called.
 */
package com.minobex.digitalpen.scan;

import android.content.Context;

public class BLEScanManager {

    public BLEScanManager(Context context, OnBLEScanListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void Destory() {
    }
}
