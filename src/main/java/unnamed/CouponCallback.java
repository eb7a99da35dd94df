/*
 * Applies the result of a coupon check to AskTeaMonthlyPayActivity through the
 * PayConfirmClickListener it holds. On success it stores the discount, shows the code, and
 * recomputes the amount to pay and the credit left. On failure it clears the coupon, restores the
 * label, refreshes the views and shows a centered custom toast. Both paths close the listener's
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dranetra.activity.AskTeaMonthlyPayActivity;

import java.text.DecimalFormat;

class CouponCallback extends CouponVerifyTask
{

    final PayConfirmClickListener activity;

    CouponCallback(PayConfirmClickListener listener, String grade, String couponCode)
    {
        super(grade, couponCode);
        activity = listener;
    }

    @Override
    protected void onFailure(String message, int code)
    {
        activity.dialog.dismiss();
        // Setting the code to null returns the screen to its no-coupon state before the views are
        // redrawn for the current query type.
        AskTeaMonthlyPayActivity.setCouponCode(activity.activity, null);
        AskTeaMonthlyPayActivity.getCouponTextView(activity.activity).setText("\u6211\u6709\u4F18\u60E0\u7801");
        // INVISIBLE keeps the code text's layout space.
        AskTeaMonthlyPayActivity.getCouponCodeText(activity.activity).setVisibility(View.INVISIBLE);
        AskTeaMonthlyPayActivity.updateViewsOf(activity.activity, AskTeaMonthlyPayActivity.getQueryType(activity.activity));
        Toast toast = new Toast(activity.activity);
        AskTeaMonthlyPayActivity.getCouponToastText(activity.activity).setText(message == null || message.length() <= 15 ? message : (new StringBuilder()).append("  ").append(message.replace("\uFF0C", "\n")).append(" ").toString());
        toast.setDuration(0);
        toast.setView(AskTeaMonthlyPayActivity.getCouponToastView(activity.activity));
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    @Override
    protected void onResult(Object obj)
    {
        int i = 0;
        // obj is the discount amount as an Integer; it is stored as the selected type and
        // subtracted from need_pay below.
        AskTeaMonthlyPayActivity.setSelectedType(activity.activity, ((Integer)obj).intValue());
        AskTeaMonthlyPayActivity.getCouponCodeText(activity.activity).setText(AskTeaMonthlyPayActivity.getCouponCode(activity.activity));
        AskTeaMonthlyPayActivity.getCouponCodeText(activity.activity).setVisibility(View.VISIBLE);
        AskTeaMonthlyPayActivity.getCouponTextView(activity.activity).setText("\u4F18\u60E0\u7801: ");
        AskTeaMonthlyPayActivity.getCouponDescriptionText(activity.activity).setText((new StringBuilder()).append("\u5DF2\u4F18\u60E0").append(AskTeaMonthlyPayActivity.getSelectedType(activity.activity)).append("\u5143").toString());
        // need_pay must be integer text, or parseInt throws. Example: need_pay "20" with a
        // discount of 5 gives diff 15.
        int diff = Integer.parseInt(AskTeaMonthlyPayActivity.getOrdInfo(activity.activity).need_pay) - AskTeaMonthlyPayActivity.getSelectedType(activity.activity);
        AppLog.logWarning(AskTeaMonthlyPayActivity.getPageName(), (new StringBuilder()).append("mOrderModel.need_pay:").append(AskTeaMonthlyPayActivity.getOrdInfo(activity.activity).need_pay).toString());
        double d = 0.0D;
        DecimalFormat decimalformat = new DecimalFormat("#0.00");
        if(diff < 0)
        {
            // The discount covers the whole amount: nothing is left to pay
            d = AskTeaMonthlyPayActivity.getLeftCredit(activity.activity) - (double)(int)AskTeaMonthlyPayActivity.getLeftCredit(activity.activity) - (double)diff;
            AskTeaMonthlyPayActivity.getRechargeLayout(activity.activity).setVisibility(View.GONE);
            AskTeaMonthlyPayActivity.getPayNowLayout(activity.activity).setVisibility(View.VISIBLE);
            AskTeaMonthlyPayActivity.getPayTypeDescView(activity.activity).setVisibility(View.GONE);
            SafeUtils.setTextSafe(AskTeaMonthlyPayActivity.getLeftCreditText(activity.activity), (new StringBuilder()).append("\u5269\u4F59").append(decimalformat.format(d)).append("\u5B66\u8C46").toString());
        } else
        {
            // Example: credit 3.25, discount 5 and need_pay 20 give d = |3.25 + 5 - 20| = 11.75.
            d = Math.abs(AskTeaMonthlyPayActivity.getLeftCredit(activity.activity) + (double)AskTeaMonthlyPayActivity.getSelectedType(activity.activity) - (double)Integer.parseInt(AskTeaMonthlyPayActivity.getOrdInfo(activity.activity).need_pay));
            if(StringUtil.isBlank(AskTeaMonthlyPayActivity.getMonthlyPrice(activity.activity)))
                AskTeaMonthlyPayActivity.setMonthlyPrice(activity.activity, AskTeaMonthlyPayActivity.getOrdInfo(activity.activity).service_total_price);
            // When need_pay plus the whole part of the credit equals the monthly price (need_pay
            // 20, credit 3.25, price 23), d falls back to the credit's fraction, 0.25.
            if((double)Integer.parseInt(AskTeaMonthlyPayActivity.getOrdInfo(activity.activity).need_pay) + (double)(int)AskTeaMonthlyPayActivity.getLeftCredit(activity.activity) == (double)Integer.parseInt(AskTeaMonthlyPayActivity.getMonthlyPrice(activity.activity)))
                d = AskTeaMonthlyPayActivity.getLeftCredit(activity.activity) - (double)(int)AskTeaMonthlyPayActivity.getLeftCredit(activity.activity);
            SafeUtils.setTextSafe(AskTeaMonthlyPayActivity.getLeftCreditText(activity.activity), (new StringBuilder()).append("\u5269\u4F59").append(decimalformat.format(d)).append("\u5B66\u8C46").toString());
            i = diff;
        }
        AskTeaMonthlyPayActivity.getNeedPayText(activity.activity).setText(String.valueOf(Math.abs(i)));
        activity.dialog.dismiss();
    }
}
