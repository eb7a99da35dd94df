/*
 * Checks the search screen reached from the ActivityHanJiaZouYe input row. A typed keyword is
 * trimmed and searched, and it is kept in a history that a second instance of the screen lists and
 * can search again. A blank keyword only shows a toast. Each screen is built with Robolectric, and
 * the tests read its resultLayout and historyLayout fields directly.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityHJZYSearchTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void searchShowsResultsAndKeepsAHistoryThatSearchesAgain() {
        ActivityHanJiaZouYe home = Robolectric.buildActivity(ActivityHanJiaZouYe.class).setup().get();
        home.findViewById(R.id.ll_input).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The same intent is reused below to build two separate search screens, so both start with
        // identical extras.
        assertEquals(ActivityHJZYSearch.class.getName(), open.getComponent().getClassName());

        ActivityHJZYSearch search = Robolectric.buildActivity(ActivityHJZYSearch.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_key)).setText(" 数学 ");
        search.findViewById(R.id.bt_right).performClick();
        assertTrue(search.resultLayout.isShown());
        assertFalse(search.historyLayout.isShown());

        // A fresh instance shows the keyword from the first search, so the history has to outlive
        // the activity that stored it.
        ActivityHJZYSearch again = Robolectric.buildActivity(ActivityHJZYSearch.class, open).setup().get();
        ListView history = (ListView) again.findViewById(R.id.lv_history);
        assertEquals("数学", history.getItemAtPosition(0));
        history.performItemClick(null, 0, 0);
        // Idling the main looper runs any work the history click queued before the result layout
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.resultLayout.isShown());
        assertEquals("数学", ((EditText) again.findViewById(R.id.et_key)).getText().toString());
    }

    @Test
    public void blankSearchToasts() {
        ActivityHJZYSearch search = Robolectric.buildActivity(ActivityHJZYSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.et_key)).setText("  ");
        search.findViewById(R.id.bt_right).performClick();
        assertEquals("还没输入内容哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(search.resultLayout.isShown());
    }
}
