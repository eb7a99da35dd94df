/*
 * Starts WeChat's sign-in and pay callback screens with no extras and checks that both close. The
 * sign-in screen shows its cancelled-login toast on the way out.
 */
package com.dranetra.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** WeChat's callback screens, started as WeChat would start them; the stand-in answers cancelled. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void signInCallbackTakesTheCancelPath() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The latest toast must be the cancelled-login text, so the sign-in screen took its cancel
        // branch.
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payCallbackWithAnotherAnswerEnds() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Only finishing is asserted for the pay screen; no toast is checked.
        assertTrue(pay.isFinishing());
    }
}
