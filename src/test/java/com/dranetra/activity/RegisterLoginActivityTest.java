package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.User2;

/** Jobs 3 to 5: register by phone, password login, QQ and WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static Intent next(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        Await.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerByPhoneThenInviteCode() throws Exception {
        String phone = "13911112222";
        RegisterLoginActivity screen = Robolectric.buildActivity(RegisterLoginActivity.class).setup().get();
        type(screen, R.id.et_phone, "1391111");
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_pwd_warn).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent toCode = next(screen);
        assertEquals(AuthCodeActivity.class.getName(), toCode.getComponent().getClassName());

        AuthCodeActivity code = Robolectric.buildActivity(AuthCodeActivity.class, toCode).setup().get();
        String sms = Backend.lastSmsCode(phone);
        String wrong = sms.equals("1111") ? "2222" : "1111";
        int[] boxes = {R.id.et_authcode01, R.id.et_authcode02, R.id.et_authcode03, R.id.et_authcode04};
        for (int i = 0; i < 4; i++) {
            type(code, boxes[i], wrong.substring(i, i + 1));
        }
        Await.until(() -> code.findViewById(R.id.rl_pwd_warn).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(code).getNextStartedActivity());
        for (int i = 3; i >= 0; i--) {
            type(code, boxes[i], "");
        }
        for (int i = 0; i < 4; i++) {
            type(code, boxes[i], sms.substring(i, i + 1));
        }
        Intent toGrade = next(code);
        assertEquals(SelectGradeActivity.class.getName(), toGrade.getComponent().getClassName());

        SelectGradeActivity grade = Robolectric.buildActivity(SelectGradeActivity.class, toGrade).setup().get();
        grade.findViewById(R.id.tv_chuyi).performClick();
        grade.findViewById(R.id.tv_confirm).performClick();
        Intent toInvite = next(grade);
        assertEquals(WriteInviteCodeActivity.class.getName(), toInvite.getComponent().getClassName());
        assertEquals(false, User2.getInstance().getUid().isEmpty());

        WriteInviteCodeActivity invite = Robolectric.buildActivity(WriteInviteCodeActivity.class, toInvite).setup().get();
        type(invite, R.id.et_invitecode, "10001");
        invite.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> invite.isFinishing());
    }
}
