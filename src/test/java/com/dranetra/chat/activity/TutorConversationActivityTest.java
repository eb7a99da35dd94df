package com.dranetra.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.TeacherSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class TutorConversationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aRunningSessionEndsWhenTheTeacherFinishes() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("三角形内角和是多少？");
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        // As HomeAskCallback resumes a session a teacher has started.
        Intent intent = new Intent().putExtra("tutor_id", tutorId).putExtra("group_id", "tutor_" + tutorId)
                .putExtra("teacher_id", "30001").putExtra("going_time", "60");
        TutorConversationActivity screen = Robolectric.buildActivity(TutorConversationActivity.class, intent)
                .setup().get();

        Backend.operator("operator/tutorfinish", "tutor_id", tutorId);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("此次辅导已结束", ((TextView) end.findViewById(R.id.tv_content)).getText().toString());
        end.findViewById(R.id.tv_submit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMissingGroupOrTutorIdFinishes() {
        TutorConversationActivity screen = Robolectric.buildActivity(TutorConversationActivity.class,
                new Intent().putExtra("tutor_id", "1")).setup().get();
        assertTrue(screen.isFinishing());
    }
}
