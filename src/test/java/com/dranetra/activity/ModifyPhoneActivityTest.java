/*
 * Tests changing the bound phone number after logging in through the direct login screen. A wrong
 * old number shows a warning and sends no code. The correct old number sends a code to the new
 * number. Entering that code binds the new number, and the result is shown in a dialog.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

/** Change the bound phone; the old number must be the bound one. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Logs in through the real login screen with a fixed password and treats the screen finishing
     * as the sign that login went through; it is package-private so it can be shared within the
     * package.
     */
    static void login(String phone) throws Exception {
        LoginDirectActivity login = Robolectric.buildActivity(LoginDirectActivity.class,
                new Intent().putExtra("Intent_Phone", phone)).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> login.isFinishing());
    }

    @Test
    public void theBoundPhoneChangesOnlyFromTheBoundNumber() throws Exception {
        login("13800000019");
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent().putExtra("bind_phone_number", "13800000019")).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13911113333");
        screen.findViewById(R.id.tv_get_authCode).performClick();
        // The warning shows and the backend's last code for the new number stays empty, so the
        // mismatch stops the request before any code is sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_old_phone_warn).getVisibility());
        assertEquals("", Backend.lastSmsCode("13911113333"));

        ((EditText) screen.findViewById(R.id.et_old_phone)).setText("13800000019");
        screen.findViewById(R.id.tv_get_authCode).performClick();
        // The code is read back from the backend rather than typed from a known value, so the test
        // follows whatever code was sent.
        Await.until(() -> !Backend.lastSmsCode("13911113333").isEmpty());
        ((EditText) screen.findViewById(R.id.et_auth_code)).setText(Backend.lastSmsCode("13911113333"));
        screen.findViewById(R.id.tv_confirm_bind_phone).performClick();
        // The binding result appears in a dialog after the backend answers; 139 is the prefix of
        // the new number.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) screen.findViewById(R.id.tv_phone_has_bind)).getText().toString().contains("139"));
    }
}
