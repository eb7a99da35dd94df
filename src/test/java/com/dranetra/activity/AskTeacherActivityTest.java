/*
 * Robolectric tests of the ask-teacher screen's submit button, tv_right, under different inputs
 * and logins. open builds the screen, types the question text and, when asked to, taps the first
 * subject in the grid, so each test varies only text, subject and session. A logged-in asker lands
 * on QuestionDetailActivity with a question id. Empty input gives a dialog and a missing subject
 * gives a toast. A guest is sent to login, with a second tap starting nothing, and a low-balance
 * user is sent to RechargeActivity.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class AskTeacherActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Subject choice is a click on child 0 of gv_subject, so the grid must already hold a child
     * after setup, or getChildAt returns null.
     */
    static AskTeacherActivity open(String text, boolean subject) {
        AskTeacherActivity ask = Robolectric.buildActivity(AskTeacherActivity.class, new Intent()).setup().get();
        ((EditText) ask.findViewById(R.id.edit_content)).setText(text);
        if (subject) {
            ((ViewGroup) ask.findViewById(R.id.gv_subject)).getChildAt(0).performClick();
        }
        return ask;
    }

    @Test
    public void askedQuestionOpensItsDetail() throws Exception {
        Session.login("13800000001");
        final AskTeacherActivity ask = open("这道题怎么做？", true);
        ask.findViewById(R.id.tv_right).performClick();

        Await.until(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent detail = shadowOf(ask).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra key is spelled as the screen writes it; only a non-empty id passes.
        assertTrue(detail.getStringExtra("quesion_id").length() > 0);
    }

    @Test
    public void noPhotoAndNoTextGivesTheDialog() {
        // No login is set here, and nothing is awaited, so the dialog must already be showing when
        // the click returns.
        AskTeacherActivity ask = open("", true);
        ask.findViewById(R.id.tv_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noSubjectToasts() {
        AskTeacherActivity ask = open("这道题怎么做？", false);
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals(ask.getString(R.string.toast_select_grasub_sub_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLoginAndTapsAreThrottled() {
        Session.logout();
        AskTeacherActivity ask = open("这道题怎么做？", true);
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        ask.findViewById(R.id.tv_right).performClick();
        // getNextStartedActivity above consumed the login intent, so null here means the immediate
        // second tap started nothing.
        assertNull(shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void aBalanceBelowThePriceOpensRecharge() throws Exception {
        Session.login("13800000005");
        AskTeacherActivity ask = open("这道题怎么做？", true);
        ask.findViewById(R.id.tv_right).performClick();

        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The recharge intent is looked up on the application's shadow, not on the activity's.
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
    }
}
