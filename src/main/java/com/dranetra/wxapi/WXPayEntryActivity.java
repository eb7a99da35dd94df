/*
 * Receives payment results from the WeChat SDK, shows a toast for each outcome and posts an empty
 * message to the handler held by the PayHelper singleton. onCreate and onNewIntent both pass their
 * intent to the api, which calls onResp. Every branch of onResp finishes the activity.
 */
package com.dranetra.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * 发送消息给activity
     */
    private void sendPayResult(int msg) {
        // The handler is fetched on each call. Any exception, such as a null handler, is printed
        // and dropped, so the caller still reaches finish.
        try {
            Handler handler = PayHelper.getInstance().getHandler();
            handler.sendEmptyMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, PayHelper.appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the response now being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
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
            // errCode 0 posts message 3. -1 and any other unlisted code post 4, and -2 posts
            // nothing, showing only a toast.
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                sendPayResult(3);
                finish();
            } else if (resp.errCode == -1) {
                Toast.makeText(this, "支付失败," + resp.errStr + ";code=" + String.valueOf(resp.errCode), Toast.LENGTH_SHORT).show();
                sendPayResult(4);
                finish();
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "支付被取消", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                sendPayResult(4);
                finish();
            }
        } else {
            // A non-payment response is reported to the handler as 4.
            sendPayResult(4);
            finish();
        }
    }
}
