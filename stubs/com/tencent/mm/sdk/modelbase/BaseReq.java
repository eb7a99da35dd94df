/*
 * Stand-in for the old WeChat SDK, which no registry serves: a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
