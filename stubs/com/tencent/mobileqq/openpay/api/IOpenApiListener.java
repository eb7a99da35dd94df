/*
 * Stand-in for Tencent's QQ wallet SDK, which no registry serves: the answer listener the app's
 * pay callback screen implements.
 */
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {

    void onOpenResponse(BaseResponse response);
}
