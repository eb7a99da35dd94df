/*
 * Stand-in for the old WeChat SDK, which no registry serves: what the app's WeChat screens
 * implement to take WeChat's requests and answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
