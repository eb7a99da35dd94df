/*
 * Receives the user's balance and decides whether the chosen price can be paid.
 */
package unnamed;

import com.dranetra.activity.MicroGuidancePriceActivity;

public class PriceFloatCallback implements ResultCallback {

    final MicroGuidancePriceActivity activity;

    public PriceFloatCallback(MicroGuidancePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public <T> void onSuccess(T result, int code) {
        DialogManager.getInstance().dismiss();
        // Any result that is not a Float is treated as no network.
        if (result == null || !(result instanceof Float)) {
            ToastUtil.showNoNetworkToast();
            return;
        }
        MicroGuidancePriceActivity.setBalance(activity, (Float) result);
        // A price that cannot be parsed stays 0, which passes the check against any non-negative
        // balance. For example, price "30" with balance 25.5 takes the insufficient-balance
        // branch, while "20" submits the order.
        int price = 0;
        try {
            price = Integer.parseInt(MicroGuidancePriceActivity.getPrice(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (price <= MicroGuidancePriceActivity.getBalance(activity)) {
            MicroGuidancePriceActivity.triggerSubmitOrder(activity);
        } else {
            MicroGuidancePriceActivity.isInsufficientBalance(activity);
        }
    }
}
