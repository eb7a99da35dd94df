/*
 * Checks that QQPayCallbackActivity, when created with no wallet model set, posts a disabled
 * QqWallet PayOption on the default EventBus and finishes. PayListener keeps the last option it
 * receives.
 */
package com.dranetra.pay.qqwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.PayOption;
import unnamed.PayType;

@RunWith(RobolectricTestRunner.class)
public class QQPayCallbackActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * EventBus finds this subscriber's handler by the public method name onEvent, so the name and
     * visibility must stay as they are.
     */
    public static class PayListener {
        PayOption option;

        public void onEvent(PayOption option) {
            this.option = option;
        }
    }

    @Test
    public void callbackWithoutWalletConfigPostsAFailedPayment() {
        // Started by QQ before setup/qpayconfig has answered: no wallet config yet.
        QWallet.getInstance().setQWalletModel(null);
        PayListener listener = new PayListener();
        // Registered before the activity is built, so an option posted during its setup is caught.
        EventBus.getDefault().register(listener);
        QQPayCallbackActivity callback = Robolectric.buildActivity(QQPayCallbackActivity.class).setup().get();
        // Unregistering right away keeps later tests' events out of this listener.
        EventBus.getDefault().unregister(listener);
        assertEquals(PayType.QqWallet, listener.option.getPayType());
        assertEquals(false, listener.option.isEnabled());
        assertTrue(callback.isFinishing());
    }
}
