/*
 * Opens ActivityJPZW with a key and a serialized list of themes. It checks that the title, the
 * grade filter and the item list follow that input, and that picking an item starts the detail
 * screen with the article id. The activity's items list and pullRefreshListView are read directly,
 * while Await waits on the asynchronous loads.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.ArticleKeywordModel;
import com.dranetra.model.CompositionModel;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityJPZWTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Trailing arguments are taken in pairs, number then keyword; with an odd count the last one
     * is ignored because the loop needs i + 1 in range. For example, "1", "亲情", "3", "春天" gives
     * two themes, and "", "全部" gives one theme with an empty number.
     */
    private static ActivityJPZW open(String key, String... themes) {
        ArrayList<ArticleKeywordModel> list = new ArrayList<ArticleKeywordModel>();
        for (int i = 0; i + 1 < themes.length; i += 2) {
            ArticleKeywordModel theme = new ArticleKeywordModel();
            theme.hk_num = themes[i];
            theme.hk_keyword = themes[i + 1];
            list.add(theme);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityJPZW.class)
                .putExtra("key", key).putExtra("list", list);
        return Robolectric.buildActivity(ActivityJPZW.class, intent).setup().get();
    }

    @Test
    public void themeListNarrowsByGradeAndOpensTheDetail() throws Exception {
        ActivityJPZW jpzw = open("3", "1", "亲情", "3", "春天");
        // The title is 春天, the keyword paired with number 3, which is the same value as the key.
        assertEquals("春天", ((android.widget.TextView) jpzw.findViewById(R.id.tv_title)).getText().toString());
        Await.until(() -> jpzw.items.size() == 2);

        jpzw.findViewById(R.id.tv_grade).performClick();
        assertTrue(ActivityJPZW.getGradePopup(jpzw).isShowing());
        ListView grades = (ListView) ActivityJPZW.getGradePopup(jpzw).getContentView().findViewById(R.id.listview);
        // Grade position 2 sets the text 初中, and of the two items only article 107 remains.
        grades.performItemClick(null, 2, 2);
        assertEquals("初中", ActivityJPZW.getGradeText(jpzw).getText().toString());
        Await.until(() -> jpzw.items.size() == 1);
        assertEquals("107", ((CompositionModel) jpzw.items.get(0)).id);

        // Position 1 is the first row because the pull-to-refresh header takes position 0.
        jpzw.pullRefreshListView.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals("107", shadowOf(jpzw).getNextStartedActivity().getStringExtra("art_id"));
    }

    @Test
    public void blankThemeSendsNothing() {
        ActivityJPZW jpzw = open("", "", "全部");
        assertEquals("全部", ((android.widget.TextView) jpzw.findViewById(R.id.tv_title)).getText().toString());
        // No dialog means nothing was requested for the blank theme, so the item list stays empty.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(jpzw.items.isEmpty());
    }
}
