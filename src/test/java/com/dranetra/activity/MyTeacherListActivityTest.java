/*
 * Checks the my-teachers screen's two tabs, which are fragments at index 0 (bought) and 1
 * (followed). The bought tab must list one teacher whose row starts a chat whose URI carries that
 * teacher's id. The followed tab is first loaded online after a follow request, then rebuilt with
 * no active network and read again from what the app kept.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.fragments.MyTeacherListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.ResultCallback;
import unnamed.TeacherTask;

@RunWith(RobolectricTestRunner.class)
public class MyTeacherListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheBoughtTeacherAndChatsWithHim() throws Exception {
        TeacherSupport.logIn();
        MyTeacherListActivity screen = Robolectric.buildActivity(MyTeacherListActivity.class).setup().get();
        // The bought-teachers fragment is the first one in the manager's list.
        MyTeacherListFragment bought = (MyTeacherListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ListView rows = MyTeacherListFragment.getListView(bought).getRefreshableView();
        // Counts rows past the headers; one bought teacher is expected.
        Await.until(() -> rows.getCount() - rows.getHeaderViewsCount() == 1);
        Await.shown(rows);

        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The row tap starts a chat through a URI with the rong scheme, with the teacher's id in
        // targetId.
        row.findViewById(R.id.ll_item).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("30001", chat.getData().getQueryParameter("targetId"));
    }

    private static ListView followedRows() {
        // Builds a fresh screen on each call, so the second call loads under whatever network
        // state is set at that time.
        MyTeacherListActivity screen = Robolectric.buildActivity(MyTeacherListActivity.class).setup().get();
        // Tapping the second tab adds its fragment at index 1.
        screen.findViewById(R.id.rl_tab02).performClick();
        MyTeacherListFragment followed = (MyTeacherListFragment) screen.getSupportFragmentManager().getFragments().get(1);
        return MyTeacherListFragment.getListView(followed).getRefreshableView();
    }

    @Test
    public void offlineShowsTheCachedFollowedTeachers() throws Exception {
        TeacherSupport.logIn();
        // A one-element array lets the anonymous callback set the flag that the wait reads.
        final boolean[] done = new boolean[1];
        TeacherTask follow = new TeacherTask(ApiConstants.followTeacherUrl);
        follow.setTeacherId("30002");
        // onError does nothing, so a failed follow surfaces only as the wait below timing out.
        follow.setCallback(new ResultCallback() {
            @Override
            public <T> void onSuccess(T result, int action) {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        follow.request();
        Await.until(() -> done[0]);
        ListView online = followedRows();
        Await.until(() -> online.getCount() - online.getHeaderViewsCount() == 1);

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView offline = followedRows();
        // Asserted without waiting: the offline list is filled as the screen is built.
        assertEquals(1, offline.getCount() - offline.getHeaderViewsCount());
        // Grade "13" and subject "3", joined.
        View row = offline.getAdapter().getView(offline.getHeaderViewsCount(), null, offline);
        assertEquals("133", ((TextView) row.findViewById(R.id.tv_hasfollow_gradesub)).getText().toString());
    }
}
