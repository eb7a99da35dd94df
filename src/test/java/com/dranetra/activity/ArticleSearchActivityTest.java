/*
 * Checks the composition search screen. Typing swaps the list's adapter to keyword suggestions,
 * and a suggestion opens the results for that word. A submit opens the results for the typed text,
 * and a second submit within 750 ms starts nothing. Each submit becomes the newest history entry.
 * The history's last row clears it after a confirmation, and the history keeps only the last five
 * searches. CompositionSearchHistory is stored beyond one test, so the last test clears it.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.CustomSearchView;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import unnamed.CompositionSearchHistory;

@RunWith(RobolectricTestRunner.class)
public class ArticleSearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void typingSuggestsKeywordsAndSubmitOpensResultsOnce() throws Exception {
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class).setup().get();
        CustomSearchView searchView = (CustomSearchView) search.findViewById(R.id.compositionSearchView);
        final ListView list = ArticleSearchActivity.getListView(search).getRefreshableView();

        // One character is enough to ask the backend for suggestions.
        searchView.getSearchEdit().setText("春");
        // The list wraps its adapter with headers, so the wrapped adapter is compared. The
        // suggestions are ready once it is the keyword adapter.
        Await.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
                == ArticleSearchActivity.getKeywordAdapter(search));
        assertEquals(3, ArticleSearchActivity.getKeywordAdapter(search).getCount());

        // Position 1 is the first suggestion because the header sits at 0.
        list.performItemClick(null, 1, 1);
        assertEquals("春天", shadowOf(search).getNextStartedActivity().getStringExtra("search_key"));

        // Both clicks come at once, inside the 750 ms guard.
        searchView.findViewById(R.id.bt_search).performClick();
        searchView.findViewById(R.id.bt_search).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("春", result.getStringExtra("search_key"));
        // The second submit came within 750 ms: nothing more was started.
        assertNull(shadowOf(search).getNextStartedActivity());
        // The history loads in the background, so both its instance and its keyword list are
        // awaited.
        Await.until(() -> CompositionSearchHistory.getInstance() != null
                && ArticleSearchActivity.getHistoryAdapter(search).getKeywords() != null);
        assertEquals("春", ArticleSearchActivity.getHistoryAdapter(search).getKeywords().get(0));

        // The history's last row asks before clearing it.
        ArticleSearchActivity.HistoryAdapter history = ArticleSearchActivity.getHistoryAdapter(search);
        history.getView(history.getCount() - 1, null, list).findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Clearing leaves the keyword list null, not empty.
        Await.until(() -> history.getKeywords() == null);
    }

    @Test
    public void emptySubmitClosesTheScreen() {
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class).setup().get();
        CustomSearchView searchView = (CustomSearchView) search.findViewById(R.id.compositionSearchView);

        // With nothing typed, the back button just closes the screen.
        searchView.getBackButton().performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void theHistoryShowsTheLastFiveSearches() throws Exception {
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class).setup().get();
        CustomSearchView searchView = (CustomSearchView) search.findViewById(R.id.compositionSearchView);
        ArticleSearchActivity.HistoryAdapter history = ArticleSearchActivity.getHistoryAdapter(search);
        // Six searches, 作文1 to 作文6, each awaited until it heads the history.
        for (int i = 1; i <= 6; i++) {
            String keyword = "作文" + i;
            searchView.getSearchEdit().setText(keyword);
            searchView.findViewById(R.id.bt_search).performClick();
            Await.until(() -> history.getKeywords() != null && keyword.equals(history.getKeywords().get(0)));
            // Moving the main looper one second forward passes the 750 ms guard, so the next
            // submit is not dropped.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        // Six submits but five kept, because only the latest searches stay in the history.
        assertEquals(5, history.getKeywords().size());
        // The stored history outlives the test.
        CompositionSearchHistory.getInstance().clearHistory();
    }
}
