/*
 * Checks the collected-articles list against the local backend. Each test starts and ends logged
 * out. The first test collects articles 101 and 105 through the request classes, waits for both
 * replies, and opens the list. It then removes 101, pulls to refresh, and checks that only 105
 * remains before a row opens its detail. The second test opens the list as a guest and expects the
 * empty-state text. ids() reads the adapter so the tests can ignore collections left on the server
 * by other tests.
 */
package com.dranetra.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.ArticleSearchModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.ArticleCollectRequest;
import unnamed.ArticleCollectTask;

@RunWith(RobolectricTestRunner.class)
public class ArticleCollectionListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Each test starts and ends as a guest. */
    @Before
    @After
    public void logOut() {
        Session.logout();
    }

    @Test
    public void listsTheCollectedArticlesAndPullReloadsThem() throws Exception {
        Session.login("13800000001");
        // One counter is shared by all three requests, so the waits expect 2 and then 3.
        final AtomicInteger done = new AtomicInteger();
        for (String id : new String[] {"101", "105"}) {
            new ArticleCollectRequest(id) {
                @Override
                public void onResult(boolean success, String msg) {
                    done.incrementAndGet();
                }
            }.request();
        }
        // The list must not open before both collections exist on the server, or its first load
        // could miss one.
        Await.until(() -> done.get() == 2);

        ArticleCollectionListActivity list = Robolectric.buildActivity(ArticleCollectionListActivity.class)
                .setup().get();
        Await.until(() -> ids(list).contains("101") && ids(list).contains("105"));

        // This call takes 101 out of the collection. The reload below confirms it by no longer
        // showing 101.
        new ArticleCollectTask("101") {
            @Override
            public void onResult(boolean success, String msg) {
                done.incrementAndGet();
            }
        }.request();
        Await.until(() -> done.get() == 3);
        PullToRefreshListView refresh = ArticleCollectionListActivity.getRefreshListView(list);
        // setRefreshing alone only shows the refresh state, and startRefresh runs the reload that
        // refetches the list.
        refresh.setRefreshing();
        refresh.startRefresh();
        Await.until(() -> !ids(list).contains("101"));
        assertTrue(ids(list).contains("105"));

        // Position 1 is the first article, because the list's header sits at 0. The assertion
        // therefore pairs it with ids(list).get(0).
        refresh.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals(ids(list).get(0), shadowOf(list).getNextStartedActivity().getStringExtra("art_id"));
    }

    /** The ids the list shows (the server keeps collections made by other tests of this run). */
    private static List<String> ids(ArticleCollectionListActivity list) {
        List<String> ids = new ArrayList<String>();
        for (ArticleSearchModel article : ArticleCollectionListActivity.getAdapter(list).getItems()) {
            ids.add(article.id);
        }
        return ids;
    }

    @Test
    public void nothingCollectedShowsTheEmptyText() throws Exception {
        // As a guest the server returns nothing, so the no-data view must become visible with the
        // app's empty text.
        ArticleCollectionListActivity list = Robolectric.buildActivity(ArticleCollectionListActivity.class)
                .setup().get();
        View empty = ArticleCollectionListActivity.getCustomListView(list).findViewById(R.id.ll_no_data);
        Await.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.article_collection_empty),
                ArticleCollectionListActivity.getCustomListView(list).getNoDataTextView().getText().toString());
    }
}
