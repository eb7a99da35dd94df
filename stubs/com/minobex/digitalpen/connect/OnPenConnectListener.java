/*
 * Stand-in for the pen SDK's connection callback, which no registry serves.
 */
package com.minobex.digitalpen.connect;

public interface OnPenConnectListener {

    void onConnected(int penType);

    void onConnectFailed(int reasonCode);

    void onPenServiceStarted();
}
