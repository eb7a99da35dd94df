/*
 * Tests the rating screen for a finished tutoring session. A request is published, accepted and
 * finished through the backend. The screen then loads its cost and duration and counts typed
 * characters out of 30. It submits the rating and closes, and its right-hand button passes the
 * tutor id on.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MicroGuidanceEvaluateActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsTheSessionAndSendsTheRating() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("勾股定理怎么证明？");
        // Accepting and then finishing through the operator endpoint gives the screen a completed
        // session, whose cost and duration are checked below.
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId);
        Backend.operator("operator/tutorfinish", "tutor_id", tutorId);

        MicroGuidanceEvaluateActivity screen = Robolectric.buildActivity(MicroGuidanceEvaluateActivity.class,
                new Intent().putExtra("tutor_id", tutorId)).setup().get();
        Await.until(() -> "花费：2学豆".equals(((TextView) screen.findViewById(R.id.tv_cost)).getText().toString()));
        assertEquals("1分钟", ((TextView) screen.findViewById(R.id.tv_tutor_time)).getText().toString());

        ((TextView) screen.findViewById(R.id.edit_content)).setText("讲得很清楚");
        // Five typed characters against the 30 limit show as 5/30.
        assertEquals("5/30", ((TextView) screen.findViewById(R.id.tv_number_words)).getText().toString());
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting goes to the backend, so the test waits for the screen to finish before
        // reading the success toast.
        Await.until(() -> screen.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.bt_right).performClick();
        assertEquals(tutorId, shadowOf(screen).getNextStartedActivity().getStringExtra("tutor_id"));
    }
}
