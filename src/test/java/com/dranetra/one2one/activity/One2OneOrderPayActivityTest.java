/*
 * Drives the one-to-one order pay screen with the intent the course page's pay-type dialog builds.
 * `open` waits until the amount due reads as expected. Pattern 100 pays in beans from the balance;
 * pattern 0 shows a price in yuan and pays through a channel. At the end of each test the screen
 * is unregistered from the default `EventBus`, which lives for the whole process.
 */
package com.dranetra.one2one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.PkSupport;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class One2OneOrderPayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The intent the course page's pay-type dialog builds. */
    private static One2OneOrderPayActivity open(int payPattern, String needPay) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), One2OneOrderPayActivity.class);
        intent.putExtra("pay_pattern", payPattern);
        intent.putExtra("title", "初一数学一对一");
        intent.putExtra("course_code", "C1001");
        One2OneOrderPayActivity pay = Robolectric.buildActivity(One2OneOrderPayActivity.class, intent).setup().get();
        TextView need = (TextView) pay.findViewById(R.id.tv_need_pay);
        // The text gives the mode away: "90 学豆" for beans, "9 元" for a channel order.
        Await.until(() -> needPay.equals(need.getText().toString()));
        return pay;
    }

    @Test
    public void payingFromTheBalanceOpensTheSuccessScreen() throws Exception {
        PkSupport.logIn();
        // 90 beans, within the seed user's 100.
        One2OneOrderPayActivity pay = open(100, "90 学豆");
        pay.findViewById(R.id.tv_pay_now).performClick();
        // `peekNextStartedActivity` leaves the intent queued, so the `get` call below still
        // returns it.
        Await.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(One2OnePaySuccessActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Keeps this screen off the process-wide bus for later tests.
        EventBus.getDefault().unregister(pay);
    }

    @Test
    public void aChannelOrderStaysUnpaid() throws Exception {
        PkSupport.logIn();
        One2OneOrderPayActivity pay = open(0, "9 元");
        // The channel order stays unpaid, so only a failure toast follows and no screen opens.
        pay.findViewById(R.id.rl_alipay).performClick();
        Await.until(() -> ShadowToast.showedToast("支付失败"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        EventBus.getDefault().unregister(pay);
    }
}
