/*
 * Covers the my-questions screen's two tabs. For a logged-in user, two questions are asked and the
 * asked tab is checked for opening, deleting one row and clearing all. A guest's search is then
 * run on the search-results screen, and the first tab must list that locally kept search under a
 * search title. Row counts exclude header and footer views throughout.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Both tab fragments use a layout with the pullToRefresh id; askTab picks the second fragment,
     * otherwise the first.
     */
    static ListView list(MyQuestionListActivity questions, boolean askTab) {
        return ((PullToRefreshListView) (askTab ? MyQuestionListActivity.getTab2Fragment(questions)
                : MyQuestionListActivity.getTab1Fragment(questions)).getView()
                .findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    @Test
    public void askedQuestionsAreListedOpenedDeletedAndCleared() throws Exception {
        Session.login("13800000001");
        String first = Session.ask("第一题");
        Session.ask("第二题");
        // Tab index 1 opens the screen on the second tab, which list(questions, true) reads.
        Intent intent = new Intent().putExtra("INTENT_TAB_INDEX", 1);
        final MyQuestionListActivity questions = Robolectric.buildActivity(MyQuestionListActivity.class, intent).setup().get();
        final ListView list = list(questions, true);
        // Waits for at least the two questions just asked. The actual count is captured
        // afterwards, so the deletion check is relative to it.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        Await.shown(list);
        final int count = list.getAdapter().getCount();

        int top = list.getHeaderViewsCount();
        // Position top is the first data row, just past the headers.
        list.performItemClick(list.getAdapter().getView(top, null, list), top, 0);
        assertEquals(QuestionDetailActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());

        // The delete icon on that row asks for confirmation; confirming must remove exactly one
        // row.
        list.getAdapter().getView(top, null, list).findViewById(R.id.iv_dele).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> list.getAdapter().getCount() == count - 1);

        questions.rightText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // After clearing, only header and footer views are left in the adapter's count.
        Await.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    @Test
    public void aGuestSeesTheSearchesKeptOnTheDevice() throws Exception {
        Session.logout();
        // A search run while logged out is the record that the guest's first tab later shows.
        Intent search = new Intent().putExtra("type", 2).putExtra("TXT", "三角形面积");
        final SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        // Polls until the search screen holds a result, meaning the search has finished before the
        // list screen is built.
        Await.until(() -> SearchResultsActivity.getSearchResult(results) != null);

        MyQuestionListActivity questions = Robolectric.buildActivity(MyQuestionListActivity.class, new Intent()).setup().get();
        ListView list = list(questions, false);
        // Exactly one data row, the search just run, with header and footer excluded.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(questions.getString(R.string.myquestion_search_title),
                ((TextView) questions.findViewById(R.id.tv_tab01)).getText().toString());
    }
}
