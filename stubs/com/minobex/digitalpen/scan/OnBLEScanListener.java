/*
 * Stand-in for the pen SDK's scan callback, which no registry serves.
 */
package com.minobex.digitalpen.scan;

import android.bluetooth.BluetoothDevice;

public interface OnBLEScanListener {

    void onDeviceFound(BluetoothDevice device);
}
