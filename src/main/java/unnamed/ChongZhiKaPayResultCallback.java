/*
 * Handles the reply of the card payment status query. When the data equals
 * ApiConstants.zeroString, it stops the query, records success, shows a success toast and reports
 * a successful result with an empty message. Any other data changes nothing.
 */
package unnamed;

import com.dranetra.activity.RechargeChongZhiKaPayActivity;

public class ChongZhiKaPayResultCallback implements ResultCallback {

    final RechargeChongZhiKaPayActivity activity;

    public ChongZhiKaPayResultCallback(RechargeChongZhiKaPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T data, int requestCase) {
        if (ApiConstants.zeroString.equals(data)) {
            // The running flag and the success flag are set before the result is shown.
            activity.setQueryRunning(false);
            activity.setPaySucceeded(true);
            ToastUtil.showShortToast("支付成功");
            activity.callShowResult(true, "");
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
