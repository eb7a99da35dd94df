/*
 * Fills the pay-teacher screen from an order response, and both error and success first dismiss
 * the loading dialog. On success it stores the order on the activity, restarts the payment
 * countdown and fills the teacher, balance, price and time texts. It also shows or hides the card
 * row, applies any card state, updates the pay type, persists the top id under a key built from
 * the service id, and reveals the container.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PayTeacherActivity;
import com.dranetra.model.MyCourseOrderModel;

/**
 * 支付老师订单回调
 */
public class PayTeacherOrderCallback implements ResultCallback {

    final PayTeacherActivity activity;

    public PayTeacherOrderCallback(PayTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }

    @Override
    public <T> void onSuccess(T data, int code) {
        DialogManager.getInstance().dismiss();
        if (data != null) {
            activity.order = (MyCourseOrderModel) data;

            // left_time is multiplied by 1000 in int arithmetic before it becomes the countdown
            // length; 1800 becomes 1800000 with a 1000 tick interval, and values above 2147483
            // overflow before widening.
            int left_time = activity.order.left_time;
            String remainTime = activity.getResources().getString(R.string.pay_time_remains);
            remainTime = String.format(remainTime, "30分00秒");
            PayTeacherActivity.getTipsText(activity).setText(remainTime);
            // A previous countdown is cancelled first, so reloading the order never leaves two
            // timers running.
            if (PayTeacherActivity.getCountDown(activity) != null) {
                PayTeacherActivity.getCountDown(activity).cancel();
            }
            // activity.new creates the inner OrderCountDown bound to this activity instance.
            PayTeacherActivity.setCountDown(activity, activity.new OrderCountDown(left_time * 1000, 1000L));
            PayTeacherActivity.getCountDown(activity).start();

            PayTeacherActivity.getTeacherText(activity).setText(activity.order.title);
            PayTeacherActivity.getPriceText(activity).setText("你的余额:" + activity.order.totalcredit + "学豆");
            String rechargeStr = activity.getResources().getString(R.string.pay_recharge);
            PayTeacherActivity.getRechargeText(activity).setText(String.format(rechargeStr, activity.order.price));

            PayTeacherActivity.getTimeFromText(activity).setText(activity.order.start_time);
            PayTeacherActivity.getTimeToText(activity).setText(" 至 " + activity.order.end_time);

            // A cardteacher value of 1 shows the card layout; any other value hides it with GONE,
            // so it takes no space.
            if (activity.order.cardteacher == 1) {
                PayTeacherActivity.getCardLayout(activity).setVisibility(View.VISIBLE);
            } else {
                PayTeacherActivity.getCardLayout(activity).setVisibility(View.GONE);
            }
            PayTeacherActivity.setTopId(activity, activity.order.topid);

            // 已选优惠卡时按订单数据更新
            if (activity.selectedCardId != -1) {
                // Runs only when a card is already selected, meaning selectedCardId is not -1; the
                // order's card state, card type and card item id then overwrite the local
                // selection.
                activity.payType = activity.order.cardstate;
                activity.cardType = activity.order.cid;
                activity.selectedCardId = activity.order.ciid;
                if (activity.order.cardstate == 1) { // 使用优惠卡
                    // cid 2 and 3 choose the label shown; for other cid values no label is shown,
                    // but the card id and pay-type text are still set.
                    if (activity.order.cid == 2) {
                        activity.showSelectedCard("包周卡");
                    } else if (activity.order.cid == 3) {
                        activity.showSelectedCard("包月卡");
                    }
                    PayTeacherActivity.setCardId(activity, "" + activity.order.ciid);
                    PayTeacherActivity.getPayTypeText(activity).setText(activity.getResources().getText(R.string.pay_teacher_paytype_card));
                } else { // 正常支付
                    activity.bindViews();
                }
            }

            PayTeacherActivity.updatePayType(activity, activity.order.status);
            // A non-blank card id forces the card pay-type label, overriding the text
            // updatePayType set.
            if (StringUtil.isNotBlank(PayTeacherActivity.getCardId(activity))) {
                PayTeacherActivity.getPayTypeText(activity).setText(activity.getResources().getText(R.string.pay_teacher_paytype_card));
            }
            // PayTeacherBuyCallback removes this same key after a successful purchase.
            PreferenceStore.putStringPref(PayTeacherActivity.TOP_ID_EXTRA + PayTeacherActivity.getSerId(activity), PayTeacherActivity.getTopId(activity));

            // The container is shown only after every field is filled; with null data it keeps its
            // previous visibility.
            PayTeacherActivity.getContainerLayout(activity).setVisibility(View.VISIBLE);
        }
    }

}
