/*
 * Checks the collected-questions list after login. It waits for two rows, then removes the first
 * through its menu view. It then opens the remaining row's detail for a result, and feeds back a
 * result that removes that row too. The adapter and the pull list are reached through the
 * activity's static accessors.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKCollectTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void swipeDeletesAndAnUncollectedDetailDropsItsRow() throws Exception {
        PkSupport.logIn();
        ActivityPKCollect screen = Robolectric.buildActivity(ActivityPKCollect.class).setup().get();
        ActivityPKCollect.CollectAdapter adapter = ActivityPKCollect.getCollectAdapter(screen);
        Await.until(() -> adapter.getCount() == 2);
        // The second row's id is kept because, once the first row is deleted, it is the only row
        // left and the one the detail opens.
        String kept = adapter.getItems().get(1).bq_id;

        ListView list = ActivityPKCollect.getPullListView(screen).getRefreshableView();
        // getChildAt counts header views, so skipping getHeaderViewsCount lands on the first data
        // row. Clicking its ll_menu view deletes the row without a real swipe.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_menu).performClick();
        Await.until(() -> adapter.getCount() == 1);
        assertEquals(screen.getString(R.string.pk_cancel_collect_success), ShadowToast.getTextOfLatestToast());

        // Row positions count the pull-to-refresh header.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(kept, detail.getStringExtra("QUESTIONID"));
        // A result naming the kept question with collectStatus 1 drops that row, leaving the
        // adapter empty.
        shadowOf(screen).receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra("questionId", kept).putExtra("collectStatus", 1));
        assertEquals(0, adapter.getCount());
    }
}
