/*
 * Stand-in for Tencent's QQ wallet SDK, which no registry serves: the app's handle on QQ wallet.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String apiName);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
