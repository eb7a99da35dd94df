/*
 * Stand-in for the pen demo's device list adapter, which the tree lacks: the devices a scan found,
 * each shown by its address in the item layout's text view.
 */
package com.minobex.digitalpen.demo.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.ArrayAdapter;

public class BLEDeviceItemAdapter extends ArrayAdapter<BluetoothDevice> {

    public BLEDeviceItemAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    public void addItem(BluetoothDevice device) {
        add(device);
    }
}
