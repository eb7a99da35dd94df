/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: share content for WeChat's
 * friends circle.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
