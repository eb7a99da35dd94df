/*
 * Receives the result of a QQ wallet payment. The open-pay SDK delivers the returning intent here,
 * and handleIntent dispatches it to onOpenResponse. The outcome is posted as a PayOption event on
 * the default EventBus, and then the activity finishes. The app id comes from the QWallet
 * singleton, which must be configured before the payment starts; QqWalletPayActivity listens for
 * the event to close itself.
 */
package com.dranetra.pay.qqwallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import de.greenrobot.event.EventBus;

import unnamed.AppLog;
import unnamed.PayOption;
import unnamed.PayType;

public class QQPayCallbackActivity extends Activity implements IOpenApiListener {

    private static final String TAG = QQPayCallbackActivity.class.getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing model does not stop the activity; the SDK is asked for an instance with a null
        // app id instead.
        QWallet.QWalletModel model = QWallet.getInstance().getQWalletModel();
        openApi = OpenApiFactory.getInstance(this, model == null ? null : model.appid);
        openApi.handleIntent(getIntent(), this);
    }


    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the new payment result rather than the
        // one that first launched the activity.
        setIntent(intent);
        openApi.handleIntent(getIntent(), this);
    }


    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // A null response counts as a failed payment.
        if(baseResponse == null) {
            EventBus.getDefault().post(new PayOption(PayType.QqWallet, false));
            finish();
            return;
        }

        String message = "response is not PayResponse.";
        boolean isSuccess = false;
        if (baseResponse instanceof PayResponse) {
            PayResponse response = (PayResponse) baseResponse;
            message = " apiName:" + response.apiName + " serialnumber:" + response.serialNumber + " isSucess:" + response.isSuccess() + " retCode:" + response.retCode + " retMsg:" + response.retMsg;
            if(response.isSuccess()) {
                isSuccess = true;
                if (!response.isPayByWeChat()) {
                    message += " transactionId:" + response.transactionId + " payTime:" + response.payTime + " callbackUrl:" + response.callbackUrl
                            + " totalFee:" + response.totalFee + " spData:" + response.spData;
                }
            }
        }
        // Only a PayResponse that reports success posts true; any other response type, or a failed
        // payment, posts false and writes the details to the debug log.
        if(isSuccess) {
            EventBus.getDefault().post(new PayOption(PayType.QqWallet, true));
        } else {
            EventBus.getDefault().post(new PayOption(PayType.QqWallet, false));
            AppLog.logDebug(TAG, "message:　" + message);
        }
        finish();
    }

    IOpenApi openApi;
}
