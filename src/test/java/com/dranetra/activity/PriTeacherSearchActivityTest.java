/*
 * Checks the teacher search screen and its result screen against a backend started once for the
 * class. The first test drives the search box. An empty term raises a toast. A real term starts
 * the result screen with the term in the "search_key" extra. An immediate repeat starts nothing,
 * and the history list grows to two rows. The second test opens the result screen directly. It
 * waits for the tips panel and three rows, then searches again and expects a single row with the
 * tips hidden.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.CustomListView;
import com.dranetra.views.CustomSearchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PriTeacherSearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Every test here reaches the backend, so it is started once before any test in the class
        // runs.
        Backend.start();
    }

    private static void submit(CustomSearchView view, String text) {
        // The text is set before the click so the search button reads the new term, as it would
        // after a user types.
        view.getSearchEdit().setText(text);
        view.findViewById(R.id.bt_search).performClick();
    }

    @Test
    public void searchesOnceAndKeepsTheHistory() throws Exception {
        PriTeacherSearchActivity screen = Robolectric.buildActivity(PriTeacherSearchActivity.class).setup().get();
        CustomSearchView search = (CustomSearchView) screen.findViewById(R.id.compositionSearchView);
        submit(search, "");
        // An empty term starts no screen; the toast is compared with the string resource rather
        // than a literal.
        assertEquals(screen.getString(R.string.teacher_empty_tips), ShadowToast.getTextOfLatestToast());

        submit(search, "王老师");
        // getNextStartedActivity removes the intent it returns, so the assertNull below sees only
        // what the repeated submit started.
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals("王老师", result.getStringExtra("search_key"));
        // A second submit within 750 ms is dropped.
        submit(search, "王老师");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The history list is filled after the search rather than during the click, so its count
        // of two is waited for instead of asserted at once.
        Await.until(() -> PriTeacherSearchActivity.getAdapter(screen).getCount() == 2);
    }

    @Test
    public void noResultShowsTheRecommendedTeachers() throws Exception {
        // Builds the same intent the search screen sends, with the key under "search_key" as the
        // first test checks.
        Intent intent = new Intent().putExtra("search_key", "赵老师");
        PriTeacherSearchResultActivity screen = Robolectric
                .buildActivity(PriTeacherSearchResultActivity.class, intent).setup().get();
        // Both conditions must hold together: the tips panel is visible and the adapter holds
        // three rows.
        Await.until(() -> screen.findViewById(R.id.ll_push_tips).getVisibility() == View.VISIBLE
                && PriTeacherSearchResultActivity.getAdapter(screen).getCount() == 3);

        // A second search from the result screen replaces the list, leaving one row and hiding the
        // tips panel.
        submit((CustomSearchView) screen.findViewById(R.id.compositionSearchView), "李");
        Await.until(() -> PriTeacherSearchResultActivity.getAdapter(screen).getCount() == 1
                && screen.findViewById(R.id.ll_push_tips).getVisibility() == View.GONE);
    }
}
