/*
 * Places a course order and then starts payment on the chosen channel. The request carries the
 * course code and subject from CourseRequest plus pay and paytype, and onParsed branches on
 * channel. Alipay and WeChat go through PayHelper. The card and find-someone-to-pay channels open
 * their screens with a RechargeModel built from the payment, and QQ wallet opens its screen with
 * the token id.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.activity.RechargeChongZhiKaPayActivity;
import com.dranetra.activity.RechargeFindPerPayActivity;
import com.dranetra.model.RechargeModel;
import com.dranetra.one2one.activity.One2OneOrderPayActivity;
import com.dranetra.one2one.model.CourseOrderModel;
import com.dranetra.pay.qqwallet.QqWalletPayActivity;

import org.json.JSONObject;

/**
 * 课程订单 (course/order): a course order for a pay channel (1 Alipay, 2 WeChat, 4 Shenzhoufu
 * card, 5 find someone to pay, 7 QQ wallet), then paid through that channel as RechargeActivity
 * pays its orders.
 */
public class CourseOrderRequest extends CourseRequest<CourseOrderModel> {
    final One2OneOrderPayActivity activity;
    final String pay;
    final String payType;
    /**
     * channel is only read locally to choose the payment path; pay and payType are the values
     * sent.
     */
    final int channel;

    public CourseOrderRequest(One2OneOrderPayActivity activity, Class<CourseOrderModel> modelClass, String subject,
                              String courseCode, String pay, String payType, int channel) {
        super(ApiConstants.courseOrderUrl, modelClass, courseCode, subject);
        this.activity = activity;
        this.pay = pay;
        this.payType = payType;
        this.channel = channel;
    }

    @Override
    public JSONObject getJsonParams() {
        // Builds on the parent's JSON, so course_code and subject stay and these two keys are
        // added; if a put throws, the trace is printed and the JSON goes out as it stands.
        JSONObject json = super.getJsonParams();
        try {
            json.put("pay", pay);
            json.put("paytype", payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onParsed(CourseOrderModel order) {
        DialogManager.getInstance().dismiss();
        CourseOrderModel.Payment payment = order.payment;
        switch (channel) {
            case 1:
                // The activity's title text is used as both the Alipay subject and body, alongside
                // the order's price and payment id.
                String title = activity.titleText.getText().toString();
                PayHelper.initialize(activity).payWithAlipay(title, title, payment.price, payment.paymentid);
                break;
            case 2:
                // WeChat needs only the prepay id returned with the order.
                PayHelper.initialize(activity).payWithWx(payment.prepay_id);
                break;
            case 4:
                activity.startActivity(new Intent(activity, RechargeChongZhiKaPayActivity.class)
                        .putExtra("INTENT_RECHARGEMODEL", rechargeModel(payment)));
                break;
            case 5:
                activity.startActivity(new Intent(activity, RechargeFindPerPayActivity.class)
                        .putExtra("INTENT_RECHARGEMODEL", rechargeModel(payment)));
                break;
            case 7:
                activity.startActivity(new Intent(activity, QqWalletPayActivity.class)
                        .putExtra("token_id", payment.token_id));
                break;
            // Any other channel value just closes the dialog and starts no payment.
            default:
                break;
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "下单失败" : msg);
    }

    /** The order as the card and find-someone-to-pay screens read it. */
    private static RechargeModel rechargeModel(CourseOrderModel.Payment payment) {
        RechargeModel model = new RechargeModel();
        model.order_paymentid = payment.paymentid;
        // The price arrives as a string and is parsed with SafeUtils, because RechargeModel keeps
        // it as a float.
        model.order_price = SafeUtils.parseFloatSafe(payment.price);
        model.order_credit = payment.credit;
        model.order_shareurl = payment.shareurl;
        // Without codeurl, the two QR URL fields keep their default values.
        if (payment.codeurl != null) {
            model.order_erweima_url_alypay = payment.codeurl.alipay;
            model.order_erweima_url_weixin = payment.codeurl.weichat;
        }
        return model;
    }
}
