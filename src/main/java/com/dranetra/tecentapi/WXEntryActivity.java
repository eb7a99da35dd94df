/*
 * Receives WeChat SDK callbacks for login, payment and sharing, and turns each outcome into a
 * toast, a dialog or a network request. onCreate and onNewIntent hand the launching intent to an
 * IWXAPI built with PayHelper.appId. The SDK then reports the result through onResp. A successful
 * login sends its one-time code in an access-token request handled by WeChatTokenRequest.
 * requestUserInfo builds the user-info URL from an access token and open id, and showLoginError is
 * a failure path that ends the activity.
 */
package com.dranetra.tecentapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.PayHelper;
import unnamed.ToastUtil;
import unnamed.WeChatTokenRequest;
import unnamed.WeChatUserInfoRequest;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Ends the activity right after the toast, so nothing may use it afterwards.
     */
    public void showLoginError() {
        ToastUtil.showThrottledToast("微信登录时出现错误，请重试。", 1000);
        finish();
    }

    /**
     * Appends the token and open id as query parameters in that order, and gives the request this
     * activity as its context.
     */
    public void requestUserInfo(String accessToken, String openId) {

        StringBuilder sb = new StringBuilder();
        sb.append("https://api.weixin.qq.com/sns/userinfo?");
        sb.append("access_token=").append(accessToken);
        sb.append("&").append("openid=").append(openId);
        WeChatUserInfoRequest mUserInfoRequest = new WeChatUserInfoRequest(this, sb.toString());
        mUserInfoRequest.request();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayHelper.appId);
        // The SDK parses the intent and reports back through onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running activity is
        // reused for a later callback instead of being recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String payMessage;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payMessage = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payMessage = "用户取消支付";
            } else {
                payMessage = "支付失败";
            }
            // The dialog cannot be dismissed by back or outside taps, and finish runs only in its
            // OK handler, so the activity stays on screen until the user confirms.
            new AlertDialog.Builder(this)
                    .setMessage(payMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showThrottledToast("用户取消登录", 1000);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The cast relies on login responses being SendAuth.Resp. The activity stays
                    // open while the token request runs.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    // Exchanges the one-time authorization code for an access token.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                    WeChatTokenRequest request = new WeChatTokenRequest(this, url);
                    request.request();
                    break;
                // Every other login error code shows a generic failure toast and closes the
                // activity.
                default:
                    ToastUtil.showThrottledToast("微信登录失败", 1000);
                    finish();
            }
        } else {
            // Every response that is neither a payment nor a login is treated as a share result.
            // The activity closes after the toast whatever the outcome.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtil.showThrottledToast("微信分享成功", 1000);
                    break;
                default:
                    ToastUtil.showThrottledToast("微信分享失败", 1000);
                    break;
            }
            finish();
        }
    }
}
