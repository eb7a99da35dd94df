/*
 * Receives the results the WeChat SDK sends back to the app for payment, login and sharing, and
 * reacts to each one. onCreate and onNewIntent both pass their intent to an api made with
 * PayHelper.appId, which calls onResp on this activity. A payment result shows a modal dialog, and
 * a share result shows a toast before the activity finishes. A successful login keeps the activity
 * open and starts a token request built from the returned code. requestUserInfo and showLoginError
 * are not called here; the token and user-info requests receive this activity as their first
 * argument.
 */
package com.dranetra.wxapi;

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
import unnamed.ApiConstants;
import unnamed.WeChatTokenRequest;
import unnamed.WeChatUserInfoRequest;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Shows a throttled error toast, then closes the activity.
     */
    public void showLoginError() {
        ToastUtil.showThrottledToast("微信登录时出现错误，请重试。", 1000);
        finish();
    }

    public void requestUserInfo(String accessToken, String openId) {
        // Example: token abc and openid o1 give baseUrl followed by
        // weixin/sns/userinfo?access_token=abc&openid=o1.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiConstants.baseUrl + "weixin/sns/userinfo?")
                .append("access_token=").append(accessToken);
        urlBuilder.append("&").append("openid=").append(openId);

        WeChatUserInfoRequest userInfoRequest = new WeChatUserInfoRequest(this, urlBuilder.toString());
        userInfoRequest.request();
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
        // Replacing the stored intent makes later getIntent calls return this newer one and not
        // the original launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // The dialog cannot be cancelled, so the activity stays open until OK is pressed, which
        // calls finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String payMessage;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payMessage = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payMessage = "用户取消支付";
            } else {
                payMessage = "支付失败";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(payMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.show();
        } else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showThrottledToast("用户取消登录", 1000);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The type check above means resp is a SendAuth.Resp here. Its authorization
                    // code goes into the token request URL, and the activity is not finished on
                    // this branch.
                    String code = ((SendAuth.Resp) resp).code;
                    WeChatTokenRequest tokenRequest = new WeChatTokenRequest(this, ApiConstants.baseUrl + "weixin/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code");
                    tokenRequest.request();
                    break;
                default:
                    ToastUtil.showThrottledToast("微信登录失败", 1000);
                    finish();
                    break;
            }
        } else {
            // Any response type other than pay or auth is treated as a share result, and the
            // activity finishes after either toast.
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
