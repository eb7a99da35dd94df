/*
 * Stand-in for the pen SDK's stroke-stream callback, which no registry serves.
 */
package com.minobex.digitalpen.connect;

public interface OnPenStreamListener {

    int onCoord(long timeStamp, long pageAddress, short x, short y, int force);

    int onDisconnected();

    int onMemoryFillLevel(int percent);

    int onNewSession(long timeStamp, int vid, int pid, String penSerial, int swVersion);

    int onNoCoord(int eventType);

    int onPendown();

    int onPenup();

    int onRemainBattery(int percent);

    int onSoundStatus(byte status, byte battery);
}
