package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

    static ListView open() {
        NewHotQuestionActivity newHot = Robolectric.buildActivity(NewHotQuestionActivity.class, new Intent()).setup().get();
        return NewHotFragment.getListView(NewHotQuestionActivity.getFragment1(newHot)).getRefreshableView();
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void answeredQuestionsAreListedByGradeAndSubjectAndOpenReadOnly() throws Exception {
        Session.login("13800000001");
        String id = Session.answered("新题");
        PreferenceStore.putStringPref(ApiConstants.gradeKey, "高一");
        final ListView otherGrade = open();
        Await.until(() -> otherGrade.getAdapter() != null);
        assertEquals(0, rows(otherGrade));

        PreferenceStore.putStringPref(ApiConstants.gradeKey, "初一");
        final ListView list = open();
        Await.until(() -> rows(list) > 0);
        Await.shown(list);

        int top = list.getHeaderViewsCount();
        list.getAdapter().getView(top, null, list).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(id, detail.getStringExtra("quesion_id"));
        assertTrue(detail.getBooleanExtra("From_NewHotAdapter", false));

    }
}
