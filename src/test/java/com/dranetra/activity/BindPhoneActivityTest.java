/*
 * One Robolectric test walks phone binding from start to finish. A logged-in seed user enters a
 * new number, asks for an SMS code, types the code the backend last issued for that number and
 * confirms, then chooses to set a password from the dialog that follows. The started
 * SetPasswordActivity intent must carry the bound number.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Bind a phone, then on to setting a password. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aBoundPhoneLeadsToSetPassword() throws Exception {
        ModifyPhoneActivityTest.login("13800000049");
        String phone = "13922224444";
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.tv_get_authCode).performClick();
        // The code box is filled only once Backend.lastSmsCode reports a code for this number;
        // filling it earlier would type an empty string.
        Await.until(() -> !Backend.lastSmsCode(phone).isEmpty());
        ((EditText) bind.findViewById(R.id.et_auth_code)).setText(Backend.lastSmsCode(phone));
        bind.findViewById(R.id.tv_confirm_bind_phone).performClick();
        // Both a null dialog and a hidden one are ruled out before the dialog's button is used.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_set_password).performClick();
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The number typed on this screen has to reach the password screen under
        // bind_phone_number.
        assertEquals(phone, next.getStringExtra("bind_phone_number"));
    }
}
