/*
 * Covers the SMS channel for bean package 0. Tapping it opens an operator choice dialog, and the
 * ll_unicom option leads to RechargeSmsPayActivity. Opening that screen first asks the operator
 * gateway for a token, and the refusal shows a toast that the test waits for. Next the phone and
 * code checks are run one by one: empty phone, too-short phone, then a missing code. Finally,
 * requesting a code with a valid phone ends in the retry toast, because no token was obtained.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RechargeSmsPayActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void unicomPayChecksPhoneAndCodeWhileTheGatewayRefuses() throws Exception {
        PkSupport.logIn();
        RechargeActivity recharge = RechargeActivityTest.openRecharge();
        RechargeActivityTest.choosePackage(recharge, 0);
        recharge.findViewById(R.id.rl_sms).performClick();
        // The operator picker is an AlertDialog, so it is found through ShadowAlertDialog rather
        // than the plain dialog list.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_unicom).performClick();
        // The SMS screen starts only after the recharge screen's order request returns, so the
        // intent is awaited.
        Await.until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        assertEquals(RechargeSmsPayActivity.class.getName(), intent.getComponent().getClassName());
        RechargeSmsPayActivity sms = Robolectric.buildActivity(RechargeSmsPayActivity.class, intent).setup().get();
        // Unicom first asks the operator's gateway for a token: its stand-in refuses.
        Await.until(() -> ShadowToast.showedToast("口袋君走了个神，再试下"));

        EditText phone = (EditText) sms.findViewById(R.id.et_phone);
        // Requesting a code with no phone number fails at once with the empty-phone toast.
        sms.findViewById(R.id.tv_send_authcode).performClick();
        assertEquals(sms.getString(R.string.toast_phone_null), ShadowToast.getTextOfLatestToast());
        // Seven digits count as an illegal number; the eleven-digit number used next passes.
        phone.setText("1380000");
        sms.findViewById(R.id.tv_send_authcode).performClick();
        assertEquals(sms.getString(R.string.toast_phone_illegal), ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        // Confirming with a valid phone but no code stops at the missing-code check.
        sms.findViewById(R.id.tv_confirm).performClick();
        assertEquals(sms.getString(R.string.toast_authcode_null), ShadowToast.getTextOfLatestToast());

        // The backend lets the phone pay, but with no gateway token the app asks to retry.
        sms.findViewById(R.id.tv_send_authcode).performClick();
        // The code request goes through the backend first, so the retry toast arrives later and is
        // waited for.
        Await.until(() -> sms.getString(R.string.toast_retry).equals(ShadowToast.getTextOfLatestToast()));
        // Both screens are taken off the app's EventBus so they do not answer later tests' events.
        RechargeActivityTest.leave(recharge, sms);
    }
}
