/*
 * Checks the composition helper home screen. Its list has twelve rows, each section pairing a grid
 * with three articles. bindGrid() builds one row's view so that its grid starts loading, and tap()
 * clicks a grid entry and returns the activity that click started. The feature, hot-word and
 * English grids each open their own screen with the chosen key, and the two type lists are cached
 * in preferences once fetched.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ArticleHelperActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Binds one row of the home list (its grid's requests start then) and returns its grid. */
    private static GridView bindGrid(ArticleHelperActivity helper, int row) {
        ListView list = (ListView) helper.findViewById(android.R.id.list);
        return (GridView) ArticleHelperActivity.getAdapter(helper).getView(row, null, list)
                .findViewById(R.id.gridview);
    }

    /**
     * Position and id are both the entry index. Returns null if the click started nothing.
     */
    private static Intent tap(ArticleHelperActivity helper, GridView grid, int entry) {
        grid.performItemClick(null, entry, entry);
        return shadowOf(helper).getNextStartedActivity();
    }

    @Test
    public void homeShowsSectionsAndItsGridsOpenTheirScreens() throws Exception {
        // The home list fills from several requests, so the row count is awaited before any row is
        // bound.
        ArticleHelperActivity helper = Robolectric.buildActivity(ArticleHelperActivity.class).setup().get();
        // Feature grid, 3 articles, hot words, 3 articles, English types, 3 articles.
        Await.until(() -> ArticleHelperActivity.getAdapter(helper).getCount() == 12);
        Await.shown(helper.findViewById(android.R.id.list));
        // Row 0 is the feature grid. Rows 4 and 8 below follow from 0 grid, 1–3 articles, 4 hot
        // words, 5–7 articles, 8 English types.
        GridView themes = bindGrid(helper, 0);
        // The feature themes are fetched and cached when the grid shows.
        Await.until(() -> !PreferenceStore.getStringPref("article_type").isEmpty());
        // Entry 1 opens ActivityJPZW with key "2" and passes along the three cached themes as a
        // serializable list.
        Intent featured = tap(helper, themes, 1);
        assertEquals(ActivityJPZW.class.getName(), featured.getComponent().getClassName());
        assertEquals("2", featured.getStringExtra("key"));
        assertEquals(3, ((List) featured.getSerializableExtra("list")).size());

        Intent hot = tap(helper, bindGrid(helper, 4), 0);
        assertEquals(ArticleSearchResultActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("春天", hot.getStringExtra("search_key"));

        // The first English entry carries both its key g1 and its name 书信.
        Intent english = tap(helper, bindGrid(helper, 8), 0);
        assertEquals(ActivityEnglishComp.class.getName(), english.getComponent().getClassName());
        assertEquals("g1", english.getStringExtra("key"));
        assertEquals("书信", english.getStringExtra("word"));
        Await.until(() -> !PreferenceStore.getStringPref("article_en_type").isEmpty());

        helper.findViewById(R.id.img_teacher).performClick();
        assertEquals(ArticleHelperByTeacherActivity.class.getName(),
                shadowOf(helper).getNextStartedActivity().getComponent().getClassName());
        // Opening the teacher screen leaves the home screen running.
        assertFalse(helper.isFinishing());
    }
}
