/*
 * Stand-in for Tencent's QQ wallet SDK, which no registry serves: the payment request the app
 * fills in and signs.
 */
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {

    public String appId;

    public String serialNumber;

    public String callbackScheme;

    public String tokenId;

    public String pubAcc;

    public String pubAccHint;

    public String nonce;

    public long timeStamp;

    public String bargainorId;

    public String sig;

    public String sigType;

    /**
     * Whether the fields the app fills in and signs are all set.
     */
    public boolean checkParams() {
        String[] filled = {appId, serialNumber, tokenId, nonce, bargainorId, sig, sigType};
        for (String field : filled) {
            if (field == null || field.length() == 0) {
                return false;
            }
        }
        return true;
    }
}
