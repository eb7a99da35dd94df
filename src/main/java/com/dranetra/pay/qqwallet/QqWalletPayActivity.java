/*
 * Starts a QQ wallet payment for the token_id passed in the intent. onCreate checks the token and
 * the configured QWallet model, registers for PayOption events and obtains the open API. initDatas
 * then confirms that mobile QQ is installed and supports "pay", and pay builds, signs and launches
 * a PayApi request. The result reaches QQPayCallbackActivity, whose PayOption event makes this
 * activity finish.
 */
package com.dranetra.pay.qqwallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.dranetra.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AppLog;
import unnamed.PayOption;
import unnamed.ToastUtil;

public class QqWalletPayActivity extends BaseActivity {

    private final static String TAG = QqWalletPayActivity.class.getSimpleName();

    private IOpenApi openApi;
    private String mTokenId;
    /**
     * Serial number sent with each request; starts at 1 for each activity instance and increments
     * once per pay call.
     */
    private int paySerial = 1;

    private void initDatas() {
        if(!openApi.isMobileQQInstalled()) {
            ToastUtil.showShortToast("请先安装qq软件");
            finish();
            return;
        }

        if(!openApi.isMobileQQSupportApi("pay")) {
            ToastUtil.showShortToast("不支持qq钱包支付");
            finish();
            return;
        }

        pay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null) {
            mTokenId = getIntent().getStringExtra("token_id");
        }

        // Without a token or credentials there is nothing to pay with, so the activity closes
        // before any SDK call.
        if(TextUtils.isEmpty(mTokenId) || QWallet.getInstance().getQWalletModel() == null) {
            finish();
            return;
        }

        EventBus.getDefault().register(this);

        openApi = OpenApiFactory.getInstance(this, QWallet.getInstance().getQWalletModel().appid);

        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any PayOption, success or failure, closes this screen.
     */
    public void onEventMainThread(PayOption object) {
        finish();
    }

    public void pay() {
        PayApi api = new PayApi();
        api.appId = QWallet.getInstance().getQWalletModel().appid;
        api.serialNumber = "" + (paySerial ++);
        api.callbackScheme = "qwallet12345";
        //token_id作为透传参数
        api.tokenId = mTokenId;
        //公众号参数为空
        api.pubAcc = "";
        api.pubAccHint = "";
        // The nonce is the current time in milliseconds, and the timestamp is the same clock in
        // seconds.
        api.nonce = String.valueOf(System.currentTimeMillis());
        api.timeStamp = System.currentTimeMillis()/1000;
        api.bargainorId = QWallet.getInstance().getQWalletModel().partner;

        AppLog.logDebug(TAG, QWallet.getInstance().getQWalletModel().appid + "\n" + QWallet.getInstance().getQWalletModel().partner + "\n" + mTokenId);

        // If signing throws, the request is dropped without being sent.
        try {
            signApi(api);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The request is sent only if the SDK's own parameter check passes; otherwise nothing
        // happens and the activity stays open.
        if(api.checkParams()) {
            openApi.execApi(api);
        }
    }

    /**
     * Signs with HMAC-SHA1. The message is appId, bargainorId, nonce, pubAcc and tokenId written
     * as key=value pairs joined by & in that fixed order. The key is the app key followed by "&".
     * The Base64 result, without line breaks, goes into sig.
     */
    public void signApi(PayApi api) throws Exception{
        StringBuilder sb = new StringBuilder();
        sb.append("appId=").append(api.appId);
        sb.append("&bargainorId=").append(api.bargainorId);
        sb.append("&nonce=").append(api.nonce);
        sb.append("&pubAcc=").append("");
        sb.append("&tokenId=").append(api.tokenId);

        byte[] keyBytes = (QWallet.getInstance().getQWalletModel().appkey + "&").getBytes("UTF-8");

        SecretKeySpec key = new SecretKeySpec(keyBytes,"HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(key);
        byte[] text = sb.toString().getBytes("UTF-8");
        byte[] sign = mac.doFinal(text);
        api.sig = Base64.encodeToString(sign, Base64.NO_WRAP);
        api.sigType = "HMAC-SHA1";
    }
}
