/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: share content for QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
