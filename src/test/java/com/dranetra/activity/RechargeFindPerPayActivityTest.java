/*
 * Chooses bean package 2 and the friend-pay channel, then opens the screen the recharge screen
 * started. It checks the price text and that both QR images are bitmaps 400 pixels wide, which are
 * drawn from the order. It then checks that tapping share opens a dialog.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RechargeFindPerPayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void friendPayDrawsBothQrCodesAndShares() throws Exception {
        PkSupport.logIn();
        RechargeActivity recharge = RechargeActivityTest.openRecharge();
        RechargeActivityTest.choosePackage(recharge, 2);
        recharge.findViewById(R.id.rl_find_per_pay).performClick();
        // The friend-pay screen is started only after the order request returns, so the started
        // intent is awaited.
        Await.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        RechargeFindPerPayActivity friend = Robolectric.buildActivity(RechargeFindPerPayActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();

        // The expected text is package 2's price with one decimal and its unit suffix, exactly as
        // the screen formats it.
        assertEquals("98.0元", ((TextView) friend.findViewById(R.id.tv_price)).getText().toString());
        // Drawn from the order's codeurl, not the placeholder picture.
        for (int code : new int[] {R.id.iv_erweima_weixin, R.id.iv_erweima_alypay}) {
            // The cast would fail if the view still held a non-bitmap drawable, so it also checks
            // that a generated image is in place.
            BitmapDrawable qr = (BitmapDrawable) ((ImageView) friend.findViewById(code)).getDrawable();
            // A width of 400 tells the generated code apart from the placeholder picture.
            assertEquals(400, qr.getBitmap().getWidth());
        }
        friend.findViewById(R.id.iv_share).performClick();
        // Share only has to show a dialog; its contents are not checked.
        assertNotNull(ShadowDialog.getLatestDialog());
        RechargeActivityTest.leave(recharge);
    }
}
