/*
 * Stand-in for Umeng's update SDK, which no registry serves: the check result listener the app
 * implements.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
