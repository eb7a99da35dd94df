/*
 * Pays for bean package 1 with a prepaid card, starting from the recharge screen through shared
 * helpers in RechargeActivityTest. The pay screen is built from the intent the recharge screen
 * started. Each confirm with a field missing shows that field's toast, in this order: card type,
 * face value, card number, password. The card type is picked on a separate type screen, whose
 * result is handed back to the pay screen by hand. With every field filled and a 3-second timeout,
 * confirming ends on the result screen with type 2 and the timeout reason.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RechargeChongZhiKaPayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Toasts are shown during the click, so the latest one can be compared right after it without
     * waiting.
     */
    private static void confirmExpecting(RechargeChongZhiKaPayActivity pay, int message) {
        pay.findViewById(R.id.tv_confirm).performClick();
        assertEquals(pay.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardIsTakenButTheOrderStaysUnpaidUntilTimeout() throws Exception {
        PkSupport.logIn();
        RechargeActivity recharge = RechargeActivityTest.openRecharge();
        RechargeActivityTest.choosePackage(recharge, 1);
        recharge.findViewById(R.id.rl_shenzhoufu).performClick();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        Await.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        RechargeChongZhiKaPayActivity pay = Robolectric.buildActivity(RechargeChongZhiKaPayActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();

        confirmExpecting(pay, R.string.toast_chongzhika_type_null);
        pay.findViewById(R.id.rl_chongzhika_type).performClick();
        Intent typeIntent = shadowOf(pay).getNextStartedActivity();
        RechargeChongZhiKaTypeActivity types = Robolectric.buildActivity(RechargeChongZhiKaTypeActivity.class,
                typeIntent).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.listview);
        // Selects the first card type by position; no row view is needed for the click.
        typeList.performItemClick(null, 0, 0);
        // Delivers the type screen's result code and data to the pay screen as the answer to
        // typeIntent, which is what returning from it would do.
        shadowOf(pay).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        confirmExpecting(pay, R.string.toast_chongzhika_miane_null);
        ((EditText) pay.findViewById(R.id.et_miane)).setText("30");
        // The face value "30" passes, so the next missing field is the card number.
        confirmExpecting(pay, R.string.toast_chongzhika_num_null);
        ((EditText) pay.findViewById(R.id.et_num)).setText("1234567890");
        confirmExpecting(pay, R.string.toast_chongzhika_pwd_null);
        ((EditText) pay.findViewById(R.id.et_pwd)).setText("9876543210");

        // The card gateway stand-in takes the card; credit/paymentStatus keeps answering unpaid.
        RechargeChongZhiKaPayActivity.timeoutSeconds = 3;
        // timeoutSeconds is set just above, so a payment that stays unpaid gives up after about 3
        // seconds instead of the usual wait.
        pay.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        // 2 is the recharge type the result screen receives for this card flow, checked along with
        // the timeout reason.
        assertEquals(2, result.getIntExtra(RechargeResultActivity.INTENT_RECHARGE_TYPE, 0));
        assertEquals(pay.getString(R.string.chongzhika_pay_timeout),
                result.getStringExtra(RechargeResultActivity.INTENT_RECHARGE_FAILED_REASON));
        // Takes both screens off the app's EventBus, so they do not react to events in later
        // tests.
        RechargeActivityTest.leave(recharge, pay);
    }
}
