/*
 * Stand-in for the pen SDK's network-change receiver, which no registry serves: it takes the
 * broadcast and does nothing with it.
 */
package com.minobex.digitalpen.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MinobexSdkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
