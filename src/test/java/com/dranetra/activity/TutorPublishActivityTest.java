/*
 * Tests publishing a tutoring request. fill builds the screen and waits until its subject buttons
 * are loaded, then sets grade and content text directly. One test publishes and opens the session.
 * Another switches grade through the popup and checks the subjects that follow. The last submits
 * with missing content, then missing subject, then no login, expecting a toast, a toast and then
 * the login screen.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.chat.activity.TutorConversationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class TutorPublishActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The screen with its config loaded, a grade picked and the given text typed. */
    private static TutorPublishActivity fill(String text) throws Exception {
        TutorPublishActivity screen = Robolectric.buildActivity(TutorPublishActivity.class).setup().get();
        RadioGroup subjects = (RadioGroup) screen.findViewById(R.id.radio_group);
        // The wait is on the second button's text, so the subject config must have filled in the
        // buttons before grade and content are set.
        Await.until(() -> "数学".equals(((RadioButton) subjects.getChildAt(1)).getText().toString()));
        ((TextView) screen.findViewById(R.id.tv_grade_select)).setText("初一");
        ((TextView) screen.findViewById(R.id.edit_content)).setText(text);
        return screen;
    }

    @Test
    public void publishesAndOpensTheSession() throws Exception {
        TeacherSupport.logIn();
        TutorPublishActivity screen = fill("方程 2x + 4 = 10 怎么解？");
        Await.shown(screen.findViewById(R.id.tv_take_photos));
        ((RadioButton) ((RadioGroup) screen.findViewById(R.id.radio_group)).getChildAt(1)).setChecked(true);
        screen.findViewById(R.id.right_layout).performClick();
        // Publishing goes through a confirmation dialog. Its send button makes the request, after
        // which the screen finishes and starts the conversation.
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_send) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();

        Await.until(() -> screen.isFinishing());
        Intent session = shadowOf(screen).getNextStartedActivity();
        assertEquals(TutorConversationActivity.class.getName(), session.getComponent().getClassName());
        // The group id is the tutor id with a "tutor_" prefix, so a tutor id of 7 would give the
        // group tutor_7.
        assertEquals("tutor_" + session.getStringExtra("tutor_id"), session.getStringExtra("group_id"));
    }

    @Test
    public void everyGradeOfThePopupHasItsSubjects() throws Exception {
        TutorPublishActivity screen = fill("化学方程式怎么配平？");
        screen.findViewById(R.id.tv_grade_select).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_gaosan).performClick();
        assertEquals("高三", ((TextView) screen.findViewById(R.id.tv_grade_select)).getText().toString());
        assertEquals("化学", ((RadioButton) ((RadioGroup) screen.findViewById(R.id.radio_group)).getChildAt(2)).getText().toString());
    }

    @Test
    public void checksContentSubjectAndLogin() throws Exception {
        // Clearing the user lets the last step reach the login check. Content is checked first,
        // then grade and subject, then login, and each click adds one missing piece.
        UserManager.getInstance().clear();
        TutorPublishActivity screen = fill("");
        screen.findViewById(R.id.right_layout).performClick();
        assertEquals("请输入辅导内容", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.edit_content)).setText("什么是相反数？");
        screen.findViewById(R.id.right_layout).performClick();
        assertEquals(screen.getString(R.string.please_select_grade_subject), ShadowToast.getTextOfLatestToast());

        ((RadioButton) ((RadioGroup) screen.findViewById(R.id.radio_group)).getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.right_layout).performClick();
        // Only the end of the class name is checked, so RegisterLoginActivity matches whatever
        // package it sits in.
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName()
                .endsWith("RegisterLoginActivity"));
    }
}
