/*
 * Opens the refund screen with the "topid" extra and listens on the IM library's event bus for a
 * RefundEvent. Tapping refund with no reason chosen only shows the reason dialog. Choosing the
 * delay reason and tapping again posts the refund. The test then checks that the event was
 * published, the success toast was shown and the screen finished.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.chat.event.RefundEvent;

import io.rong.imkit.RongContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Records the last RefundEvent it receives, so the test can wait on that field. onEvent takes
     * the event type as its one parameter, which is how the bus matches it.
     */
    public static class RefundListener {
        RefundEvent event;

        public void onEvent(RefundEvent event) {
            this.event = event;
        }
    }

    @Test
    public void aReasonIsNeededThenTheRefundIsPosted() throws Exception {
        PkSupport.logIn();
        // The intent ConversationSettingActivity builds for its refund row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class);
        intent.putExtra("topid", "5001");
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        RefundListener listener = new RefundListener();
        // Registered after setup but before any click, so the event sent by the later refund
        // cannot be missed.
        RongContext.getInstance().getEventBus().register(listener);

        // With no reason chosen, the tap only opens the reason dialog and posts nothing.
        refund.findViewById(R.id.tv_refund_now).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reasons.isShowing());

        refund.findViewById(R.id.rl_reason_delay).performClick();
        refund.findViewById(R.id.tv_refund_now).performClick();
        // The event arrives after the refund request returns. Once it has, the toast and finishing
        // checks can run without waiting.
        Await.until(() -> listener.event != null);
        assertTrue(ShadowToast.showedToast("申请成功"));
        assertTrue(refund.isFinishing());
        // Unregistered so this listener does not keep receiving refund events in later tests.
        RongContext.getInstance().getEventBus().unregister(listener);
    }
}
