/*
 * One Robolectric test follows password recovery through three screens, each built from the intent
 * the previous one started: phone entry, the four-box SMS code, and the new password. next pulls
 * started intents off the activity's queue. The test ends by requiring the recovered account's uid
 * in UserManager.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.UserManager;

/** Forgot password, the SMS code, the new password and the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * A one-element array lets the lambda record the intent, because a lambda can capture only
     * effectively final locals. The condition both consumes and stores the intent, so each call
     * returns a different one and never the same intent twice.
     */
    private static Intent next(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        Await.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void aNewPasswordBySmsLogsTheUserIn() throws Exception {
        // With the user cleared first, a uid found at the end can only come from this recovery.
        UserManager.getInstance().clear();
        String phone = "13800000001";
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_phone)).setText(phone);
        forget.findViewById(R.id.tv_confirm).performClick();
        Intent toCode = next(forget);
        assertEquals("Intent_Source_ForgetPwd", toCode.getStringExtra("Intent_Source_Authcode"));

        AuthCodeActivity code = Robolectric.buildActivity(AuthCodeActivity.class, toCode).setup().get();
        String sms = Backend.lastSmsCode(phone);
        // Each box gets one character of the last SMS code, so the code must be at least four
        // characters long: for a code 4821 the boxes get 4, 8, 2 and 1. No button is pressed; the
        // next screen is awaited right after the last box is filled.
        int[] boxes = {R.id.et_authcode01, R.id.et_authcode02, R.id.et_authcode03, R.id.et_authcode04};
        for (int i = 0; i < 4; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(sms.substring(i, i + 1));
        }
        Intent toPassword = next(code);
        assertEquals(SettingNewPwdActivity.class.getName(), toPassword.getComponent().getClassName());

        SettingNewPwdActivity setting = Robolectric.buildActivity(SettingNewPwdActivity.class, toPassword).setup().get();
        ((EditText) setting.findViewById(R.id.et_pwd)).setText("123456");
        setting.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> setting.isFinishing());
        assertEquals("10001", UserManager.getInstance().getUid());
    }
}
