/*
 * Stand-in for NetEase's NRTC voice call SDK, which no registry serves: the figures of a call
 * that ended; the app reads none.
 */
package com.netease.nrtc.sdk;

public class SessionStats {
}
