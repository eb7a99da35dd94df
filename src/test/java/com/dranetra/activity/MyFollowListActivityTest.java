/*
 * Drives the follow-list screen under Robolectric against the local backend. Each test logs in,
 * resets the backend's circle data through an operator call, builds the activity and polls the
 * adapter until the two followed users arrive. The first test checks the row order, each row's
 * follow-back state, and that a row tap starts the student page with that user's id. The second
 * test pulls up for a second page, checks the list's resulting mode, then unfollows from the first
 * row's button and waits for the reloaded list.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.model.UserFollowModel;
import com.dranetra.views.CustomListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.FollowListRefreshListener;

/** My follows lists whom the user follows; a tap opens that student's page. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsWhomTheUserFollowsAndOpensOne() throws Exception {
        Session.login("13800000001");
        // The reset runs before the screen is built, because the second test unfollows 10003.
        // Without it, a later run would load one row and never reach the count of 2 awaited below.
        Backend.operator("operator/circle", "action", "reset");
        final MyFollowListActivity activity = Robolectric.buildActivity(MyFollowListActivity.class).setup().get();
        // Loading is asynchronous, so the adapter is polled rather than read right after setup.
        Await.until(() -> MyFollowListActivity.getAdapter(activity).getCount() == 2);
        UserFollowModel first = MyFollowListActivity.getAdapter(activity).getItems().get(0);
        assertEquals("学霸王", first.name);
        // 10003 follows back, 10004 does not.
        assertEquals("2", first.state);
        assertEquals("1", MyFollowListActivity.getAdapter(activity).getItems().get(1).state);

        ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView()
                .performItemClick(null, 1, 0);
        // The click above passes position 1, which reaches the first item (10003) because the
        // pull-to-refresh header holds position 0. getNextStartedActivity returns the intent that
        // the click fired.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentMainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10003", page.getStringExtra("user_id"));
    }

    @Test
    public void unfollowingAfterLoadingMoreReloadsTheList() throws Exception {
        Session.login("13800000001");
        Backend.operator("operator/circle", "action", "reset");
        final MyFollowListActivity activity = Robolectric.buildActivity(MyFollowListActivity.class).setup().get();
        final MyFollowListActivity.FollowAdapter adapter = MyFollowListActivity.getAdapter(activity);
        Await.until(() -> adapter.getCount() == 2);
        // The listener's callback is called directly, in place of a pull-up gesture, to request
        // the next page.
        new FollowListRefreshListener(activity).onPullUpToRefresh(MyFollowListActivity.getListView(activity));
        // Waits for the page request and its UI update to finish before the mode is read.
        Await.settled();
        // The empty second page leaves only pull-down on.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, MyFollowListActivity.getListView(activity).getMode());

        // The first row (10003) is followed; its button unfollows.
        adapter.getView(0, null, null).findViewById(R.id.img_follow).performClick();
        // Unfollowing makes the screen reload its list from the backend, so the count drops from 2
        // to 1 and only the unfollowed-back user remains.
        Await.until(() -> adapter.getCount() == 1);
        assertEquals("10004", adapter.getItems().get(0).fid);
    }
}
