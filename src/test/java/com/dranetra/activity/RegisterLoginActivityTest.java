/*
 * Runs the sign-up chain and the login checks on the screens each step starts. Sign-up goes from
 * phone entry to the four-box code screen, then the grade screen, then the invite code screen.
 * Other tests cover a grade confirm with no real registration behind it, password-login field
 * checks, and an account with no grade being sent to choose one. The last test covers the two
 * third-party login buttons. The helper `next` waits for and takes the intent a screen started,
 * which each step then builds its next screen from.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.fragments.LoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.UserManager;

/** Register by phone, password login, QQ and WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Polls until the activity has started another one. The intent is stored in the same call that
     * checks it, because getNextStartedActivity removes it from the queue.
     */
    private static Intent next(Activity activity) throws Exception {
        // A lambda cannot assign a local variable, so the one-element array carries the intent out
        // of the wait.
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
        // The phone field is waited on until it is shown before typing.
        Await.shown(screen.findViewById(R.id.et_phone));
        // A seven-digit number is rejected on the spot: the warning shows and no screen starts.
        type(screen, R.id.et_phone, "1391111");
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_pwd_warn).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent toCode = next(screen);
        assertEquals(AuthCodeActivity.class.getName(), toCode.getComponent().getClassName());

        AuthCodeActivity code = Robolectric.buildActivity(AuthCodeActivity.class, toCode).setup().get();
        // Reads the code the backend sent to this phone, so the test types the real code.
        String sms = Backend.lastSmsCode(phone);
        // Picks a wrong code that can never equal the sent one: "2222" when the sent code is
        // "1111", otherwise "1111".
        String wrong = sms.equals("1111") ? "2222" : "1111";
        int[] boxes = {R.id.et_authcode01, R.id.et_authcode02, R.id.et_authcode03, R.id.et_authcode04};
        // One digit per box, as a user would type them.
        for (int i = 0; i < 4; i++) {
            type(code, boxes[i], wrong.substring(i, i + 1));
        }
        // The check runs after the fourth digit and the warning appears later, so it is waited
        // for.
        Await.until(() -> code.findViewById(R.id.rl_pwd_warn).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(code).getNextStartedActivity());
        // Clears the boxes from last to first, like backspacing, so all four are empty before the
        // right code goes in.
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
        // The user id is set by the time the invite screen starts, so registration happens when
        // the grade is confirmed.
        assertEquals(false, UserManager.getInstance().getUid().isEmpty());

        WriteInviteCodeActivity invite = Robolectric.buildActivity(WriteInviteCodeActivity.class, toInvite).setup().get();
        type(invite, R.id.et_invitecode, "10001");
        invite.findViewById(R.id.tv_confirm).performClick();
        // Submitting an invite code closes the last screen of the chain.
        Await.until(() -> invite.isFinishing());
    }

    @Test
    public void confirmWithoutAGradeRegistersNobody() throws Exception {
        // Phone and code arrive as extras but no grade is selected, so confirming fails.
        SelectGradeActivity grade = Robolectric.buildActivity(SelectGradeActivity.class, new Intent()
                .putExtra("Intent_Phone", "13911115555").putExtra("Intent_Authcode", "1234")).setup().get();
        grade.findViewById(R.id.tv_confirm).performClick();
        assertEquals("注册失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The failure toast is read both before and after pending work settles, which shows no
        // later request replaces it or starts a screen.
        Await.settled();
        assertEquals("注册失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grade).getNextStartedActivity());
    }

    private static View loginPage(RegisterLoginActivity screen) {
        // Finds the login page among the fragments, and fails the test if none is a LoginFragment.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no login page");
    }

    @Test
    public void passwordLoginChecksThePhoneAndPasswordFirst() throws Exception {
        // Clearing the user first makes the final uid check depend only on this login.
        UserManager.getInstance().clear();
        // selectIndex 1 opens the activity on its login page instead of sign-up.
        RegisterLoginActivity screen = Robolectric.buildActivity(RegisterLoginActivity.class,
                new Intent().putExtra("selectIndex", 1)).setup().get();
        View page = loginPage(screen);
        ((EditText) page.findViewById(R.id.et_phone)).setText("1380000");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("123456");
        // A seven-digit phone is caught before the password is checked.
        page.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_phone_warn).getVisibility());
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("12345");
        // A five-character password shows the password warning and keeps the screen open.
        page.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_pwd_warn).getVisibility());
        assertFalse(screen.isFinishing());

        ((EditText) page.findViewById(R.id.et_pwd)).setText("123456");
        page.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> screen.isFinishing());
        // "10001" is the id the backend gives account 13800000001.
        assertEquals("10001", UserManager.getInstance().getUid());
    }

    @Test
    public void anAccountWithoutGradeSavesItsGradeAfterLogin() throws Exception {
        Session.logout();
        // Resets this phone's account to have no grade, so login has to send it to grade
        // selection.
        Backend.operator("operator/userreset", "phone", "13800000009");
        LoginDirectActivity screen = Robolectric.buildActivity(LoginDirectActivity.class,
                new Intent().putExtra("Intent_Phone", "13800000009")).setup().get();
        type(screen, R.id.et_pwd, "123456");
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent toGrade = next(screen);
        // An account without a grade is sent to SelectGradeActivityEx, which is a different screen
        // from the one sign-up uses.
        assertEquals(SelectGradeActivityEx.class.getName(), toGrade.getComponent().getClassName());

        SelectGradeActivityEx grade = Robolectric.buildActivity(SelectGradeActivityEx.class, toGrade).setup().get();
        grade.findViewById(R.id.tv_chuyi).performClick();
        grade.findViewById(R.id.tv_confirm).performClick();
        assertEquals(WriteInviteCodeActivity.class.getName(), next(grade).getComponent().getClassName());
        // The account is reset again so later runs start from the same state.
        Backend.operator("operator/userreset", "phone", "13800000009");
    }

    @Test
    public void qqAndWeChatLoginShowTheirMessagesAndLogNobodyIn() {
        // Clearing the user lets the final check prove neither button logged anyone in.
        UserManager.getInstance().clear();
        RegisterLoginActivity screen = Robolectric.buildActivity(RegisterLoginActivity.class,
                new Intent().putExtra("selectIndex", 1)).setup().get();
        View page = loginPage(screen);
        // Each button only shows its own message toast, without starting a screen or finishing
        // this one.
        page.findViewById(R.id.bt_QQ).performClick();
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.bt_wx).performClick();
        assertEquals("您未安装微信客户端或客户端版本不支持微信第三方登录，请下载安装后再试。", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A cleared user manager reports an empty uid rather than null.
        assertEquals("", UserManager.getInstance().getUid());
    }
}
