/*
 * Stand-in for NetEase's NRTC voice call SDK, which no registry serves: the screen lock helper,
 * which the app only declares.
 */
package com.netease.nrtc.sdk.toolbox;

public class ScreenLocker {
}
