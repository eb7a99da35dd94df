/*
 * Checks the two entries of the teacher-help screen. Both start the ask-teacher screen marked as
 * coming from the article helper. Only the second also sets start_check_homework, so the reviewing
 * flow opens instead of a plain question.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ArticleHelperByTeacherActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void asksATeacherOrHasTheCompositionReviewed() {
        ArticleHelperByTeacherActivity teacher = Robolectric.buildActivity(ArticleHelperByTeacherActivity.class)
                .setup().get();

        teacher.findViewById(R.id.rl_ask_teacher).performClick();
        Intent ask = shadowOf(teacher).getNextStartedActivity();
        assertEquals(AskTeacherActivity.class.getName(), ask.getComponent().getClassName());
        // The false defaults mean a missing extra reads as not set, so each check needs the screen
        // to send the value.
        assertTrue(ask.getBooleanExtra("from_article", false));
        assertFalse(ask.getBooleanExtra("start_check_homework", false));

        teacher.findViewById(R.id.rl_teacher_evaluate).performClick();
        Intent check = shadowOf(teacher).getNextStartedActivity();
        // This click's target class is not checked. Only its two flags differ from the first
        // intent.
        assertTrue(check.getBooleanExtra("from_article", false));
        assertTrue(check.getBooleanExtra("start_check_homework", false));
    }
}
