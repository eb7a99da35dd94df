/*
 * Tests the sign-in calendar after a PkSupport login. openLoaded builds the screen and waits until
 * its calendar container is visible, which the tests treat as loaded. One test signs in, expects
 * the button disabled and the count at 1, then opens a fresh screen to see today come back signed.
 * The other presses the next arrow and checks the month title.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.date.DateSelectView;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignCalendarActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static SignCalendarActivity openLoaded() throws Exception {
        SignCalendarActivity calendar = Robolectric.buildActivity(SignCalendarActivity.class).setup().get();
        View container = calendar.findViewById(R.id.sv_calendar_container);
        Await.until(() -> container.getVisibility() == View.VISIBLE);
        return calendar;
    }

    @Test
    public void signingInDisablesTheButtonForTheDay() throws Exception {
        PkSupport.logIn();
        SignCalendarActivity calendar = openLoaded();
        TextView button = (TextView) calendar.findViewById(R.id.tv_sign_in);
        assertTrue(button.isEnabled());
        button.performClick();
        // showedToast matches any toast shown so far, not only the latest, so a later toast can't
        // hide the success message.
        Await.until(() -> ShadowToast.showedToast("签到成功"));
        assertFalse(button.isEnabled());
        TextView count = (TextView) calendar.findViewById(R.id.tv_sign_in_count);
        Await.until(() -> "1".equals(count.getText().toString()));

        // Opened again the same day, the calendar finds today signed.
        TextView again = (TextView) openLoaded().findViewById(R.id.tv_sign_in);
        // The new screen learns the signed state from loading, not from the first screen, so a
        // same-day repeat sign-in is blocked after reopening too.
        assertFalse(again.isEnabled());
        assertEquals("已签到", again.getText().toString());
    }

    @Test
    public void theNextArrowShowsTheNextMonth() throws Exception {
        PkSupport.logIn();
        SignCalendarActivity calendar = openLoaded();
        calendar.findViewById(R.id.iv_arrow_next).performClick();
        // The flip's animations end by rebuilding the month pages, which tells the screen.
        DateSelectView.reload((DateSelectView) calendar.findViewById(R.id.dsv_select_date));
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        TextView month = (TextView) calendar.findViewById(R.id.tv_current_month);
        // Calendar months count from 0, so one is added for the title. When next month is March,
        // MONTH is 2 and the title shows 3. Day 1 is set before adding a month so the result stays
        // in the following month.
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
    }
}
