/*
 * Checks that the set-password screen masks the stored phone number in its description, even when
 * the number is shorter than eleven digits.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.UserManager;

/** Set a password for the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aStoredPhoneShorterThanElevenIsMaskedInTheDescription() throws Exception {
        Session.login("13800000049");
        UserManager.getInstance().setPhoneNumber("12345678");
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // For the eight-digit 12345678 the text keeps the first three and last two digits with six
        // stars between. That is 3 + 6 + 2 = 11 characters, although only three digits are
        // actually hidden.
        assertEquals("为手机号123******78设置新密码",
                ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
    }
}
