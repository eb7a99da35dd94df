/*
 * Checks the search results screen. search() opens it for a keyword from the search_key extra. For
 * 春 the genre filter narrows three results to the two essays, and a row opens the detail of
 * article 103. For the English word Letter an English header appears with separate genre and grade
 * menus, each filled by its own reply, and a two-level choice narrows to article 202. With no
 * active network the no-network view replaces the list, and a keyword without matches shows a text
 * that names it.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.ArticleSearchModel;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import unnamed.SelectableNode;

@RunWith(RobolectricTestRunner.class)
public class ArticleSearchResultActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ArticleSearchResultActivity search(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleSearchResultActivity.class)
                .putExtra("search_key", key);
        return Robolectric.buildActivity(ArticleSearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void genreFilterNarrowsTheResultsAndARowOpensTheDetail() throws Exception {
        ArticleSearchResultActivity result = search("春");
        // 春 has three matching articles on the backend.
        Await.until(() -> ArticleSearchResultActivity.getResultAdapter(result).getCount() == 3);

        ListView genres = (ListView) ArticleSearchResultActivity.getGenreFilterPopup(result).getContentView()
                .findViewById(R.id.listview);
        // Entry 5 of the genre popup is 散文. Choosing it sets the label and re-queries.
        genres.performItemClick(null, 5, 5);
        assertEquals("散文", ArticleSearchResultActivity.getGenreText(result).getText().toString());
        Await.until(() -> ArticleSearchResultActivity.getResultAdapter(result).getCount() == 2);
        // Every remaining result must have the chosen genre.
        for (ArticleSearchModel article : ArticleSearchResultActivity.getResultAdapter(result).getItems()) {
            assertEquals("散文", article.genre);
        }

        // Row 1 is the first result under the list header, so it is article 103.
        ArticleSearchResultActivity.getRefreshListView(result).getRefreshableView().performItemClick(null, 1, 1);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("art_id"));
    }

    @Test
    public void englishMenusHoldTheirOwnTreesAndFilter() throws Exception {
        ArticleSearchResultActivity result = search("Letter");
        Await.until(() -> ArticleSearchResultActivity.getResultAdapter(result).getCount() == 2);
        // An English keyword shows the English header row.
        assertEquals(View.VISIBLE, ArticleSearchResultActivity.getHeadEnView(result).getVisibility());
        ListView genres = (ListView) result.genreMenuPopup.getContentView().findViewById(R.id.lv_level_1);
        ListView grades = (ListView) result.gradeMenuPopup.getContentView().findViewById(R.id.lv_level_1);
        // 全部 + 书信, 记叙 and 全部 + 初中, 高中: each reply fills its own menu.
        Await.until(() -> genres.getAdapter().getCount() == 3 && grades.getAdapter().getCount() == 3);
        assertEquals("书信", ((SelectableNode) genres.getAdapter().getItem(1)).getName());

        // Choosing 书信 in the first column fills the second, where entry 1 is 感谢信.
        genres.performItemClick(null, 1, 1);
        ((ListView) result.genreMenuPopup.getContentView().findViewById(R.id.lv_level_2)).performItemClick(null, 1, 1);
        assertEquals("感谢信", ArticleSearchResultActivity.getGenreEnText(result).getText().toString());
        // The 感谢信 filter leaves one letter, article 202.
        Await.until(() -> ArticleSearchResultActivity.getResultAdapter(result).getCount() == 1);
        assertEquals("202", ArticleSearchResultActivity.getResultAdapter(result).getItems().get(0).id);
    }

    @Test
    public void offlineShowsTheNoNetworkView() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection before the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // No waiting is needed: the screen shows the no-network view without sending a request.
        CustomListView list = ArticleSearchResultActivity.getCustomListView(search("春"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_noNet).getVisibility());
        assertEquals(View.GONE, list.getListView().getVisibility());
    }

    @Test
    public void noResultShowsTheAppsText() throws Exception {
        CustomListView list = ArticleSearchResultActivity.getCustomListView(search("火星"));
        Await.until(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // The empty text quotes the keyword, so 火星 appears inside it.
        assertTrue(list.getNoDataTextView().getText().toString().contains("还没有 “火星” 的相关文章呢"));
    }
}
