/*
 * Drives the English composition list screen under Robolectric against the local backend, which is
 * started once per class. The screen opens with a genre key and word passed from the grid, and the
 * test then narrows the article list through the grade popup and then the genre popup. Each popup
 * has two ListView columns, so every menu step is a click in column one followed by a click in
 * column two. Articles are read through the activity's static accessors, and each filter step
 * waits for the list to reach its expected size before it asserts anything.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.CompositionModel;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityEnglishCompTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Reads one column out of a popup's content view. The cast is unchecked: it returns null when
     * the id is absent, and the caller then fails on getAdapter.
     */
    private static ListView level(PopupWindow menu, int id) {
        return (ListView) menu.getContentView().findViewById(id);
    }

    @Test
    public void genreFromTheGridThenGradeAndGenreMenusFilterTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEnglishComp.class)
                .putExtra("key", "g1").putExtra("word", "书信");
        ActivityEnglishComp comp = Robolectric.buildActivity(ActivityEnglishComp.class, intent).setup().get();
        // The same list object is held and polled throughout, so every wait below relies on the
        // activity filling this instance rather than replacing it.
        List articles = ActivityEnglishComp.getArticleList(comp);
        Await.until(() -> articles.size() == 2);
        // The genre tree arrives and the grid's genre shows its sub-genres.
        Await.until(() -> comp.subKinds.size() == 2);

        comp.findViewById(R.id.rl_grade).performClick();
        PopupWindow grades = ActivityEnglishComp.getGradePopup(comp);
        Await.until(() -> level(grades, R.id.lv_level_1).getAdapter().getCount() == 3);
        // Position 2 picks the third of the three first-level grades, and that grade's second
        // level has two entries.
        level(grades, R.id.lv_level_1).performItemClick(null, 2, 2);
        assertEquals(2, comp.subGrades.size());
        level(grades, R.id.lv_level_2).performItemClick(null, 0, 0);
        assertEquals("高一", ActivityEnglishComp.getGradeText(comp).getText().toString());
        Await.until(() -> articles.size() == 1);
        assertEquals("202", ((CompositionModel) articles.get(0)).id);
        // Position 1 is the only article, id 202, because the pull-to-refresh header takes
        // position 0.
        ActivityEnglishComp.getListView(comp).getRefreshableView().performItemClick(null, 1, 1);
        assertEquals("202", shadowOf(comp).getNextStartedActivity().getStringExtra("art_id"));

        // 邀请信 at 高一: none; the app's no-data view shows.
        level(ActivityEnglishComp.getKindPopup(comp), R.id.lv_level_2).performItemClick(null, 0, 0);
        assertEquals("邀请信", ActivityEnglishComp.getKindText(comp).getText().toString());
        Await.until(() -> articles.isEmpty());
        assertEquals(View.VISIBLE, ActivityEnglishComp.getNoDataLayout(comp).getVisibility());
    }
}
