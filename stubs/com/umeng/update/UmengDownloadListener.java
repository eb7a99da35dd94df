/*
 * Stand-in for Umeng's update SDK, which no registry serves: the download listener the app
 * implements.
 */
package com.umeng.update;

public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
