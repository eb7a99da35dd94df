/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: a platform handler.
 */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
