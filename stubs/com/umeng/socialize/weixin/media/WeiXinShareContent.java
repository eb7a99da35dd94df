/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: share content for WeChat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
