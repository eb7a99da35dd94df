/*
 * Tests the favourites list and its answer page. A logged-in user sees both favourites and picks a
 * subject from the title popup to filter the list. The user then opens the remaining favourite,
 * copies its share link and unstars it. Once the answer screen's OK result is handed back, the
 * list reloads and shows its empty view. A guest sees the empty-list text with the list itself
 * hidden.
 */
package com.dranetra.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.MyFavoritesModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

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

    /**
     * Builds the id list from the adapter's current items on every call, so it can be polled
     * inside waits while the list reloads.
     */
    private static List<String> ids(MyCollectionActivity list) {
        List<String> ids = new ArrayList<String>();
        for (MyFavoritesModel favorite : MyCollectionActivity.getAdapter(list).getItems()) {
            ids.add(favorite.id);
        }
        return ids;
    }

    @Test
    public void favouritesFilterOpenUnstarAndTheListReloads() throws Exception {
        Session.login("13800000001");
        MyCollectionActivity list = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Await.until(() -> ids(list).contains("1") && ids(list).contains("2"));
        // The row for id 1 is built straight from the adapter, so its course text can be checked
        // without laying out the list.
        android.view.View row = MyCollectionActivity.getAdapter(list).getView(ids(list).indexOf("1"), null, null);
        assertEquals("初一数学", ((TextView) row.findViewById(R.id.tv_course)).getText().toString());

        list.findViewById(R.id.tv_title_select).performClick();
        GridView subjects = (GridView) MyCollectionActivity.getPopupWindow(list).getContentView()
                .findViewById(R.id.gridview);
        // Item 1 of the popup grid must be 语文; picking it sets the title and reloads, after which
        // favourite 1 drops out and favourite 2 stays.
        subjects.performItemClick(null, 1, 1);
        assertEquals("语文", MyCollectionActivity.getTitleSelectView(list).getText().toString());
        Await.until(() -> !ids(list).contains("1"));
        assertTrue(ids(list).contains("2"));

        // Position 1 of the refreshable list must open favourite 2, whose id comes through as
        // question_id.
        MyCollectionActivity.getListView(list).getRefreshableView().performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("question_id"));
        MyCollectionAnswerActivity answer = Robolectric.buildActivity(MyCollectionAnswerActivity.class, open)
                .setup().get();
        Await.until(() -> MyCollectionAnswerActivity.getDetailModel(answer) != null);
        // The answer is loaded into the web view as data with a base URL, so the test searches
        // that data for the answer text.
        assertTrue(shadowOf(MyCollectionAnswerActivity.getWebView(answer)).getLastLoadDataWithBaseURL().data.contains("“绿”字"));

        answer.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) answer.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the backend base URL plus the h5 favourite path for id 2.
        assertEquals(Backend.start() + "h5/favorite?id=2", clipboard.getText().toString());

        answer.findViewById(R.id.rl_collection).performClick();
        Await.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        answer.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        // The two activities are built separately, so the OK result is handed back to the list by
        // hand to trigger its reload.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        // The reloaded 语文 list is empty now.
        android.view.View empty = MyCollectionActivity.getCustomListView(list).findViewById(R.id.ll_no_data);
        Await.until(() -> empty.isShown());
    }

    @Test
    public void guestSeesTheEmptyText() {
        MyCollectionActivity list = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals(list.getString(R.string.my_collection_empty_tips),
                MyCollectionActivity.getCustomListView(list).getNoDataTextView().getText().toString());
        // For a guest the list view stays hidden while the empty text is shown.
        assertFalse(MyCollectionActivity.getCustomListView(list).getListView().isShown());
    }
}
