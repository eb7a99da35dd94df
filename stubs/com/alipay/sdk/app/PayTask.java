/*
 * Stand-in for Alipay's SDK, which no registry serves: billing that answers unpaid. A payment
 * answers with no result status, which the app's result handler takes as a failed payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "";
    }
}
