/*
 * Tests the complaint screen for a published tutoring request. Its reasons load into a list of
 * three. Submitting without a chosen reason is refused with a toast and keeps the screen open,
 * while submitting with one succeeds and closes it. A second test clears the shared config
 * singleton's reason list before each start, so both starts must fill the list without it.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.TutorConfigModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MicroGuidanceSuggestActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void complainsWithAReasonOnly() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("这道题怎么做？");
        MicroGuidanceSuggestActivity screen = Robolectric.buildActivity(MicroGuidanceSuggestActivity.class,
                new Intent().putExtra("tutor_id", tutorId)).setup().get();
        ListView reasons = (ListView) screen.findViewById(R.id.listview);
        // Reasons arrive asynchronously; waiting for all three keeps the clicks below from running
        // before the list is filled.
        Await.until(() -> reasons.getAdapter().getCount() == 3);

        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择投诉理由", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A click at position 1 with a null view is enough for the list to record a chosen reason.
        reasons.performItemClick(null, 1, 1);
        screen.findViewById(R.id.btn_submit).performClick();
        Await.until(() -> screen.isFinishing());
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConfigKeptFromAnEarlierStartFillsTheReasons() throws Exception {
        TeacherSupport.logIn();
        Intent intent = new Intent().putExtra("tutor_id", TeacherSupport.publishTutor("这道题怎么做？"));
        // With the singleton's list cleared, the first start must obtain the reasons itself rather
        // than reuse ones left in memory.
        TutorConfigModel.getInstance().tutorComplainList = null;
        ListView first = (ListView) Robolectric.buildActivity(MicroGuidanceSuggestActivity.class, intent).setup().get()
                .findViewById(R.id.listview);
        Await.until(() -> first.getAdapter().getCount() == 3);

        // A new start has only the config that the first one kept.
        TutorConfigModel.getInstance().tutorComplainList = null;
        ListView again = (ListView) Robolectric.buildActivity(MicroGuidanceSuggestActivity.class, intent).setup().get()
                .findViewById(R.id.listview);
        Await.until(() -> again.getAdapter().getCount() == 3);
    }
}
