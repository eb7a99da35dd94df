/*
 * Tests the two launch paths of the logo screen, chosen by the stored pre_first_start flag. On a
 * later run the screen opens home after a delay of about a second. On a first run it shows a
 * four-page guide whose last page leads home and sets the flag to false.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranetra.R;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void laterRunOpensHomeAfterASecond() {
        PreferenceStore.putBooleanPref("pre_first_start", false);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();

        assertEquals(View.GONE, logo.findViewById(R.id.welcomeView).getVisibility());
        // Idling 500 ms and then a further 600 ms brackets the delay: nothing has started at 500
        // ms, and the home screen has started by 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(logo).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsHome() {
        // PreferenceStore keeps the first test's context, so an earlier test's flag is undone.
        PreferenceStore.putBooleanPref("pre_first_start", true);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();

        View welcome = logo.findViewById(R.id.welcomeView);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // Two seconds pass with nothing started, so on a first run the guide waits for a tap
        // rather than a timer.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(logo).getNextStartedActivity());

        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The last page is selected without animation and the looper is idled so its views are
        // laid out before the view with id 3 is clicked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(3).performClick();
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Reading with a default of true proves the screen wrote false rather than leaving the key
        // unset.
        assertEquals(false, PreferenceStore.getBooleanPref("pre_first_start", true));
    }
}
