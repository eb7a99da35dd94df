/*
 * Stand-in for the pen SDK's event arguments, which no registry serves: what PenBLEManager passes
 * from a pen packet to notifyStreaming. Each constructor fills the fields of one kind of event.
 */
package com.minobex.digitalpen.connect;

public class NotifyArgs {

    int mVid;
    int mPid;
    long mSerial;
    int mSwVer;

    int mEvent;

    long mNTimeStamp;
    long mUllPageAddress;
    short mNX;
    short mNY;
    int mNForce;

    /** New session: the pen's vendor and product ids, serial and software version. */
    public NotifyArgs(short vid, short pid, long serial, short swVer) {
        mVid = vid;
        mPid = pid;
        mSerial = serial;
        mSwVer = swVer;
    }

    /** Pen event, battery or memory level. */
    public NotifyArgs(byte event) {
        mEvent = event;
    }

    /** One coordinate. */
    public NotifyArgs(long timeStamp, long pageAddress, short x, short y, byte force) {
        mNTimeStamp = timeStamp;
        mUllPageAddress = pageAddress;
        mNX = x;
        mNY = y;
        mNForce = force;
    }
}
