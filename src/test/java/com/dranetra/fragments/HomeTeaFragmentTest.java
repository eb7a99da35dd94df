/*
 * Hosts the teacher home fragment in a bare `FragmentActivity` and checks its banner dots and
 * entry rows. `show` builds a created, started and resumed host, attaches the fragment at once and
 * records the controller. `destroyHosts` destroys every recorded host after each test. The offline
 * test first loads banners online and then shows a second host with no active network.
 */
package com.dranetra.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.activity.TutorPublishActivity;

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
public class HomeTeaFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Every host built in a test, including both hosts of the offline test, so each one is
     * destroyed afterwards.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    /**
     * The host is not made visible: the fragment's layout listener sets a height on every layout
     * pass, which never settles on the test's paused looper. Destroying the host stops the
     * carousel's timer.
     */
    @After
    public void destroyHosts() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.destroy();
        }
    }

    private FragmentActivity show() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class)
                .create().start().resume();
        hosts.add(controller);
        FragmentActivity host = controller.get();
        // `commitNow` attaches the fragment right away, so its views can be found on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTeaFragment()).commitNow();
        return host;
    }

    @Test
    public void showsTheBannersAndOpensTheEntries() throws Exception {
        FragmentActivity host = show();
        LinearLayout dots = (LinearLayout) host.findViewById(R.id.ll_points);
        // Two dots mean the two banners from the backend have arrived.
        Await.until(() -> dots.getChildCount() == 2);

        host.findViewById(R.id.rl_pri_tea).performClick();
        assertEquals(PriTeacherListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.rl_tutor).performClick();
        assertEquals(TutorPublishActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheCachedBanners() throws Exception {
        // This online load is what leaves banners cached for the offline host.
        FragmentActivity online = show();
        Await.until(() -> ((LinearLayout) online.findViewById(R.id.ll_points)).getChildCount() == 2);

        // A null active network makes the device look offline to code that asks the connectivity
        // manager.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity offline = show();
        // No wait is needed: the offline host has its two dots as soon as it is shown.
        assertEquals(2, ((LinearLayout) offline.findViewById(R.id.ll_points)).getChildCount());
    }
}
