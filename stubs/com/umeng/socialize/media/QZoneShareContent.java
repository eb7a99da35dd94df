/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: share content for QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
