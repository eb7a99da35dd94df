/*
 * Checks the new-and-hot questions screen. An answered question is created for the logged-in user
 * and the stored grade is set before building. The test then waits for rows, checks a row's
 * grade-subject label, and checks the extras of the detail intent its tap starts. It then opens
 * the grade and subject popup, picks another grade and the first subject entry, and waits for the
 * list to empty.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.fragments.NewHotFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class NewHotQuestionActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static ListView list(NewHotQuestionActivity newHot) {
        return NewHotFragment.getListView(NewHotQuestionActivity.getNewQuestionFragment(newHot)).getRefreshableView();
    }

    /**
     * Data rows only, excluding header and footer views. It gives 0 until an adapter exists, so
     * polls can call it safely.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void answeredQuestionsAreListedByGradeAndSubjectAndOpenReadOnly() throws Exception {
        Session.login("13800000001");
        String id = Session.answered("新题");
        // The stored grade is what the screen filters by when it first loads, so it is set before
        // building.
        PreferenceStore.putStringPref(ApiConstants.gradeKey, "初一");
        NewHotQuestionActivity newHot = Robolectric.buildActivity(NewHotQuestionActivity.class, new Intent()).setup().get();
        final ListView list = list(newHot);
        Await.until(() -> rows(list) > 0);
        Await.shown(list);

        int top = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(top, null, list);
        // The label joins grade and subject with a space.
        assertEquals("初一 数学", ((TextView) row.findViewById(R.id.tv_gradesubject)).getText().toString());
        row.findViewById(R.id.ll_item).performClick();
        // The intent is read from the application's shadow, where this row's start is recorded.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("quesion_id"));
        // The flag defaults to false when absent, so true proves the row tap set it.
        assertTrue(detail.getBooleanExtra("From_NewHotAdapter", false));

        // Another grade (all its subjects) has no answered question: the rows go.
        newHot.findViewById(R.id.rl_grdesubject).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView grades = (ListView) popup.findViewById(R.id.lv_grade);
        // Every row in the grade list is built through the adapter and the matching one is
        // clicked; no early exit.
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            View grade = grades.getAdapter().getView(i, null, grades);
            if ("高一".equals(((TextView) grade.findViewById(R.id.tv_grade)).getText().toString())) {
                grade.findViewById(R.id.rl_item).performClick();
            }
        }
        ListView subjects = (ListView) popup.findViewById(R.id.lv_subject);
        // Position 0 of the subject list.
        subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.rl_item).performClick();
        // The reload for the new filter leaves no data rows.
        Await.until(() -> rows(list) == 0);
    }
}
