/*
 * Checks the PK record list after login. It shows four battles and a weekly win count, narrows to
 * two with the challenge filter, and opens a battle's result. It shows the no-data view for
 * another subject, and shows the same four rows from cache when the network is off. rows reaches
 * the ListView inside the pull-to-refresh view, and count subtracts its header views, so counts
 * mean data rows only.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKRecordTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ListView rows(ActivityPKRecord screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    /**
     * getCount includes header views: with four records, getCount is four plus the header count,
     * and this returns 4.
     */
    private static int count(ActivityPKRecord screen) {
        return rows(screen).getCount() - rows(screen).getHeaderViewsCount();
    }

    @Test
    public void listsTheRecordsWithWeeklyWinsAndFilters() throws Exception {
        PkSupport.logIn();
        ActivityPKRecord screen = Robolectric.buildActivity(ActivityPKRecord.class).setup().get();
        TextView wins = (TextView) screen.findViewById(R.id.tv_pkr_num);
        // The list and the win text both fill from replies, so the wait covers both before the
        // filter is touched.
        Await.until(() -> count(screen) == 4 && wins.getText().toString().equals("本周已胜利1场"));

        screen.findViewById(R.id.tv_pk_all_challenge).performClick();
        ListView results = (ListView) ActivityPKRecord.getChallengeWindow(screen).getContentView().findViewById(R.id.listview);
        // Position 1 in the challenge popup is the choice labelled 胜利, which leaves two of the
        // four battles.
        results.performItemClick(null, 1, 1);
        Await.until(() -> count(screen) == 2);
        assertEquals("胜利", ((TextView) screen.findViewById(R.id.tv_pk_all_challenge)).getText().toString());
        // Row positions count the pull-to-refresh header.
        rows(screen).performItemClick(null, 1, 1);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPKResult.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("BAT_ID"));

        screen.findViewById(R.id.tv_pk_course).performClick();
        GridView subjects = (GridView) ActivityPKRecord.getCourseWindow(screen).getContentView().findViewById(R.id.gridview);
        // The subject at grid position 1 has no records, so the wait ends when ll_no_data becomes
        // visible.
        subjects.performItemClick(null, 1, 1);
        Await.until(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineShowsTheCachedList() throws Exception {
        PkSupport.logIn();
        ActivityPKRecord online = Robolectric.buildActivity(ActivityPKRecord.class).setup().get();
        Await.until(() -> count(online) == 4);

        // Clearing the active network makes the next screen build offline. It still shows four
        // rows, which must come from what the first screen stored.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityPKRecord offline = Robolectric.buildActivity(ActivityPKRecord.class).setup().get();
        assertEquals(4, count(offline));
    }
}
