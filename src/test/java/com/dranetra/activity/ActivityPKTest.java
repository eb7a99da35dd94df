/*
 * Checks the PK start screen. Once the user is logged in and the grades have loaded, picking a
 * grade and a subject from the two grid popups starts the waiting screen with their ids and name.
 * Start clicks with no login, no grade or no subject are refused in that order. The tests read
 * gradesLoaded, gradePopup and coursePopup straight from the activity.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void chosenGradeAndSubjectStartTheMatch() throws Exception {
        PkSupport.logIn();
        ActivityPK pk = Robolectric.buildActivity(ActivityPK.class).setup().get();
        Await.until(() -> pk.gradesLoaded);

        pk.findViewById(R.id.tv_choose_grade).performClick();
        // Grade position 0 carries grade id 13; its subject grid has three entries, and position 1
        // is subject 2, named 初一数学.
        GridView grades = (GridView) pk.gradePopup.getContentView().findViewById(R.id.gridview);
        grades.performItemClick(null, 0, 0);
        pk.findViewById(R.id.tv_choose_course).performClick();
        GridView subjects = (GridView) pk.coursePopup.getContentView().findViewById(R.id.gridview);
        assertEquals(3, subjects.getAdapter().getCount());
        subjects.performItemClick(null, 1, 1);
        pk.findViewById(R.id.tv_start_pk).performClick();

        Intent waiting = shadowOf(pk).getNextStartedActivity();
        assertEquals(ActivityPKWaiting.class.getName(), waiting.getComponent().getClassName());
        assertEquals("13", waiting.getStringExtra("GRADE_ID"));
        assertEquals("2", waiting.getStringExtra("SUBJECT_ID"));
        assertEquals("初一数学", waiting.getStringExtra("SUBJECT_NAME"));
    }

    @Test
    public void startAsksForLoginThenGradeThenSubject() throws Exception {
        // PreferenceStore keeps the first test's context: clear the uid an earlier test stored.
        PreferenceStore.putStringPref(ApiConstants.uidKey, "");
        ActivityPK pk = Robolectric.buildActivity(ActivityPK.class).setup().get();
        // With an empty uid, start opens the login screen before any grade check.
        pk.findViewById(R.id.tv_start_pk).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(pk).getNextStartedActivity().getComponent().getClassName());

        // Logging in on the same screen lets its grades load without rebuilding it. Each start
        // click then reports the first missing choice: grade first, then subject.
        PkSupport.logIn();
        Await.until(() -> pk.gradesLoaded);
        pk.findViewById(R.id.tv_start_pk).performClick();
        assertEquals("请选择年级！", ShadowToast.getTextOfLatestToast());
        ((GridView) pk.gradePopup.getContentView().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        pk.findViewById(R.id.tv_start_pk).performClick();
        assertEquals("请选择科目！", ShadowToast.getTextOfLatestToast());
    }
}
