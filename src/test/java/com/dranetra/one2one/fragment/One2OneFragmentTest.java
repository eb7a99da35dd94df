/*
 * Tests the one-to-one course fragment inside a bare FragmentActivity against the local backend.
 * One test waits for the banner dots and the first page of courses and checks row texts and the
 * rolling purchase line. It then advances the clock until the roller hides. The other test starts
 * with no network and an empty list, goes back online and posts a reload event, then waits for the
 * two rows. show builds the host for each test, and destroyHost tears it down.
 */
package com.dranetra.one2one.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.AutoVerticalScrollTextView;
import com.dranetra.views.CustomListView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class One2OneFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Set by show; destroyHost relies on it, so every test must call show first.
     */
    private ActivityController<FragmentActivity> host;

    /** Destroying the host cancels the fragment's timer and unregisters it from EventBus. */
    @After
    public void destroyHost() {
        host.destroy();
    }

    private FragmentActivity show() {
        host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume();
        // commitNow adds the fragment synchronously, so its views can be found by id as soon as
        // show returns.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new One2OneFragment()).commitNow();
        return host.get();
    }

    private static ListAdapter courses(FragmentActivity activity) {
        // The pull-to-refresh view's inner ListView carries the course list.
        ListView list = (ListView) ((CustomListView) activity.findViewById(R.id.customListView))
                .getListView().getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter; unwrapping it counts only course rows, so
        // header views do not shift counts or positions.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The switcher's two text views; which one is shown alternates with each roll. */
    private static String rolled(AutoVerticalScrollTextView roll) {
        // Joining both children with a bar finds the rolled text whichever of the two views holds
        // it.
        return ((TextView) roll.getChildAt(0)).getText() + "|" + ((TextView) roll.getChildAt(1)).getText();
    }

    @Test
    public void showsBannersRollingTopicsAndTheFirstPage() throws Exception {
        FragmentActivity activity = show();
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_points);
        // The dots and rows fill after asynchronous loads, so the test polls until there are two
        // of each.
        Await.until(() -> dots.getChildCount() == 2 && courses(activity).getCount() == 2);
        View top = courses(activity).getView(0, null, null);
        assertEquals("初一数学一对一", text(top, R.id.tv_name));
        assertEquals("228人已购买", text(top, R.id.tv_msg));
        assertEquals("新课特惠", text(courses(activity).getView(1, null, null), R.id.tv_msg));

        // The timer's first tick comes 2 s after the view is made.
        AutoVerticalScrollTextView roll = (AutoVerticalScrollTextView) activity.findViewById(R.id.tv_auto_roll);
        Await.until(() -> rolled(roll).contains("小明刚刚购买了初一数学一对一"));
        assertEquals(View.VISIBLE, roll.getVisibility());

        // Moves the main looper's clock 185 s ahead so the fragment's timer has time to hide the
        // roller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(185));
        assertEquals(View.GONE, roll.getVisibility());
    }

    @Test
    public void reloadFillsTheListLeftEmptyOfflineFromPageOne() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the fragment loads nothing, which the next assertion checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentActivity activity = show();
        assertEquals(0, courses(activity).getCount());

        // The saved NetworkInfo is restored before the reload, so the fetch can reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        One2OneFragment.EventMessage reload = new One2OneFragment.EventMessage();
        reload.code = 0;
        // Code 0 is posted on the default EventBus, where the shown fragment is subscribed.
        EventBus.getDefault().post(reload);
        // Lets delayed main-looper work from the event run before the rows are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Await.until(() -> courses(activity).getCount() == 2);
    }
}
