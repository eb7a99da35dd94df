/*
 * Stand-in for Tencent's QQ wallet SDK, which no registry serves: a payment answer, as the app
 * reads it. It is paid only when retCode is 0.
 */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {

    public String apiName;

    public String serialNumber;

    public int retCode;

    public String retMsg;

    public String transactionId;

    public String payTime;

    public String callbackUrl;

    public String totalFee;

    public String spData;

    public boolean isSuccess() {
        return retCode == 0;
    }

    public boolean isPayByWeChat() {
        return false;
    }
}
