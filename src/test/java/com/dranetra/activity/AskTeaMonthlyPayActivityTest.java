/*
 * Robolectric tests of the monthly-plan payment screen, opened directly with the intent extras the
 * monthly screen would build. The first test pays a per-count primary-school plan from the balance
 * and expects the purchase records to open, along with the success toast. The second applies a
 * coupon, checks that an empty code keeps the coupon dialog open, and compares the amount shown
 * with the order handed to the pay-for-me screen. It then ends on the toast the Alipay row gives.
 * Both tests log in first and hand the screen to RechargeActivityTest.leave at the end.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.RechargeModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AskTeaMonthlyPayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The intent AskTeaMonthlyActivity builds after the grade sheet and the pay-type dialog. */
    private static AskTeaMonthlyPayActivity open(String grade, int type, int payMethod) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskTeaMonthlyPayActivity.class);
        intent.putExtra("INTENT_GRADE", grade);
        intent.putExtra("INTENT_LIFE_TIME", "30");
        intent.putExtra("INTENT_MONTHLY_TYPE", type);
        intent.putExtra("INTENT_PAY_METHOD", payMethod);
        // The price extra is left empty and the balance extra is 100 as a float; the amounts the
        // tests check are the ones the screen itself writes into tv_need_pay.
        intent.putExtra("monthly_price", "");
        intent.putExtra("left_credit", 100f);
        return Robolectric.buildActivity(AskTeaMonthlyPayActivity.class, intent).setup().get();
    }

    @Test
    public void aPlanPaidFromTheBalanceOpensThePurchaseRecords() throws Exception {
        PkSupport.logIn();
        // Per-count plan for primary school: 80 beans, within the seed user's balance.
        AskTeaMonthlyPayActivity pay = open("1", -2, 1);
        TextView needPay = (TextView) pay.findViewById(R.id.tv_need_pay);
        // Pay is pressed only once the due amount reads 80 with its unit, so the click acts on the
        // priced plan, which the seed balance covers.
        Await.until(() -> "80 元".equals(needPay.getText().toString()));
        pay.findViewById(R.id.tv_pay_now).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still finds
        // it.
        Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent records = shadowOf(pay).getNextStartedActivity();
        assertEquals(AskTeaMonBuyRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(pay.getString(R.string.toast_buy_succeed)));
        RechargeActivityTest.leave(pay);
    }

    @Test
    public void aChannelOrderTakesTheCouponAndStaysUnpaid() throws Exception {
        PkSupport.logIn();
        AskTeaMonthlyPayActivity pay = open("3", 2, 2);
        Await.until(() -> AskTeaMonthlyPayActivity.getOrdInfo(pay) != null);

        pay.findViewById(R.id.rl_coupon).performClick();
        Dialog coupon = ShadowDialog.getLatestDialog();
        // A confirm with the code field still empty must leave the dialog open and the coupon
        // description blank.
        coupon.findViewById(R.id.btn_confirm).performClick();
        assertTrue(coupon.isShowing());
        assertEquals("", ((TextView) pay.findViewById(R.id.tv_coupon_description)).getText().toString());
        ((EditText) coupon.findViewById(R.id.et_coupon_code)).setText("SAVE50");
        coupon.findViewById(R.id.btn_confirm).performClick();
        // The dialog closing is the sign the coupon was taken; tv_need_pay is read only after
        // that, so due holds the amount with the coupon applied.
        Await.until(() -> !coupon.isShowing());
        String due = ((TextView) pay.findViewById(R.id.tv_need_pay)).getText().toString();

        // Someone else asked to pay gets the order for the amount shown.
        pay.findViewById(R.id.rl_find_per_pay).performClick();
        Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        RechargeModel order = (RechargeModel) shadowOf(pay).getNextStartedActivity().getSerializableExtra("INTENT_RECHARGEMODEL");
        // due must be a bare number here, because Double.parseDouble throws on a unit suffix like
        // the one the first test waits for; the order price must match it within 0.001.
        assertEquals(Double.parseDouble(due), order.order_price, 0.001);

        pay.findViewById(R.id.rl_alipay).performClick();
        // The Alipay row must end in the toast awaited here, in line with the order staying unpaid
        // as the test name says.
        Await.until(() -> ShadowToast.showedToast("支付失败"));
        RechargeActivityTest.leave(pay);
    }
}
