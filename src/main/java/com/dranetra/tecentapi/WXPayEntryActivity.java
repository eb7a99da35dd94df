/*
 * Receives WeChat payment results, shows a short toast for each one and posts a result code to the
 * Handler that PayHelper's singleton holds. Like the login activity, it passes each launching or
 * new intent to an IWXAPI built with PayHelper.appId. onResp maps errCode 0 to message 3. Both -1
 * and any other non-cancel code post 4, and -2 posts nothing. A response that is not a payment
 * also posts 4, and every branch finishes the activity.
 */
package com.dranetra.tecentapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.PayHelper;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private void notifyPayResult(int result) {
        // Any exception, including a null singleton or handler, is caught and printed, so onResp
        // still reaches its finish call.
        try {
            Handler handler = PayHelper.getInstance().getHandler();
            handler.sendEmptyMessage(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayHelper.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when this instance is reused for another
        // callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish,errCode=" + resp.errCode);

            if (resp.errCode == 0) {            // success
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                notifyPayResult(3);
                finish();
            } else if (resp.errCode == -1) {    // failed
                Toast.makeText(this, "支付失败," + resp.errStr + ";code=" + String.valueOf(resp.errCode),
                        Toast.LENGTH_SHORT).show();
                notifyPayResult(4);
                finish();
            } else if (resp.errCode == -2) {    // cancel
                // A cancel only shows the toast. No result message reaches the handler, so whoever
                // waits on it hears nothing for this case.
                Toast.makeText(this, "支付被取消", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "支付失败," + resp.errStr + ";code=" + String.valueOf(resp.errCode),
                        Toast.LENGTH_SHORT).show();
                notifyPayResult(4);
                finish();
            }
        } else {
            // Any response type other than a payment is reported with the same code as a failed
            // payment.
            notifyPayResult(4);
            finish();
        }
    }
}
