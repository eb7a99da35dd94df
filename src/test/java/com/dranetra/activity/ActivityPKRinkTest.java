/*
 * Checks the PK ranking screen after login. The week's counts fill in, the grade and world ranking
 * fragments list two and three players, the world list is cached under a preference key, and the
 * right-hand button opens a dialog. rows takes a fragment by its index in the fragment manager and
 * counts its list rows without header views.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.fragments.PKFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKRinkTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static int rows(ActivityPKRink screen, int page) {
        // Index 0 is the grade ranking and index 1 the world ranking. This relies on the order in
        // which the fragment manager returns the fragments.
        PKFragment fragment = (PKFragment) screen.getSupportFragmentManager().getFragments().get(page);
        ListView list = PKFragment.getListView(fragment).getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount();
    }

    private static String text(ActivityPKRink screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWeekAndBothRankingsAndShares() throws Exception {
        PkSupport.logIn();
        ActivityPKRink screen = Robolectric.buildActivity(ActivityPKRink.class).setup().get();

        // The header texts come from their own reply, so this wait is separate from the ranking
        // lists below.
        Await.until(() -> text(screen, R.id.tv_pk_num).equals("已挑战3场"));
        assertEquals("1", text(screen, R.id.tv_win_count));
        assertEquals("2", text(screen, R.id.tv_cup_num));
        // The grade's ranking holds this user and the opponent; the world's one more player.
        Await.until(() -> rows(screen, 0) == 2 && rows(screen, 1) == 3);
        // The world ranking reply is stored in preferences under this key, so the cached text
        // contains the extra player's name.
        assertTrue(PreferenceStore.getStringPref("SP_PK_RINK_WORLD_LIST_CACHE").contains("小红"));

        screen.findViewById(R.id.iv_right).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
