/*
 * Checks the PK result screen for several battle ids served by the backend. It covers the scores,
 * the win or loss image and the crown and bottom-bar views. It also covers the buttons that lead
 * to a question's detail, sharing, another match and the record list. The result helper logs in,
 * builds the screen, waits for the list's first row and then pulls to refresh, so the reply fills
 * a laid-out row. Tests then wait on the text they expect.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKResultTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ActivityPKResult result(String batId) throws Exception {
        PkSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPKResult.class)
                .putExtra("BAT_ID", batId).putExtra("COMPETITOR_NAME", "PK小达人").putExtra("GRADE_ID", "13");
        ActivityPKResult screen = Robolectric.buildActivity(ActivityPKResult.class, intent).setup().get();
        ListView page = (ListView) screen.findViewById(android.R.id.list);
        PkSupport.runUntil(() -> page.getChildCount() > 0);
        // The page fills the row the list has laid out; the first reply may come before the
        // first layout here, so pull to refresh once the row is there, as a user would.
        ShadowToast.reset();
        screen.onPullDownToRefresh(null);
        return screen;
    }

    private static String text(ActivityPKResult screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the Robolectric shadow records for the drawable, so it can be
     * compared with R.drawable values.
     */
    private static int image(ActivityPKResult screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_pk_result)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aWonBattleShowsScoresCirclesAndLeadsOn() throws Exception {
        ActivityPKResult screen = result("1");
        // Battle 1 is a win: 100 points against 40, with the winner image, the left crown and
        // ll_bottom_1 shown.
        Await.until(() -> text(screen, R.id.tv_left_count).equals("100分"));
        assertEquals("40分", text(screen, R.id.tv_right_count));
        assertEquals(R.drawable.pk_winner, image(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_left_king).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom_1).getVisibility());

        screen.findViewById(R.id.tv_question_12).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPKWebView.class.getName(), detail.getComponent().getClassName());
        // Tapping tv_question_12 opens ActivityPKWebView with QUESTIONID 1_2 and PAGE_IS_SELF 2.
        assertEquals("1_2", detail.getStringExtra("QUESTIONID"));
        assertEquals("2", detail.getStringExtra("PAGE_IS_SELF"));

        screen.findViewById(R.id.tv_share_result).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Playing again starts the waiting screen with the same subject name and finishes this
        // screen.
        screen.findViewById(R.id.tv_once_more).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPKWaiting.class.getName(), again.getComponent().getClassName());
        assertEquals("初一数学", again.getStringExtra("SUBJECT_NAME"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lostAndLeftBattlesShowTheirImagesAndTheRecordOpens() throws Exception {
        // Battle 2 is a loss, so it shows the fail image and ll_bottom_2 instead of ll_bottom_1.
        ActivityPKResult lost = result("2");
        Await.until(() -> text(lost, R.id.tv_right_count).equals("40分"));
        assertEquals(R.drawable.pk_fail, image(lost));
        assertEquals(View.VISIBLE, lost.findViewById(R.id.ll_bottom_2).getVisibility());

        // Battle 3 shows its own fail image and the right-hand crown, and its right button opens
        // the record list.
        ActivityPKResult left = result("3");
        Await.until(() -> left.findViewById(R.id.tv_right_king).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.pk_fail_quit, image(left));
        left.findViewById(R.id.bt_right).performClick();
        assertEquals(ActivityPKRecord.class.getName(),
                shadowOf(left).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBattleWithNoRivalFailsToParse() throws Exception {
        // Battle 6 has no rival, so the reply fails to parse and the failure toast appears.
        // Because toasts were reset in the result helper, this toast comes from the refresh.
        result("6");
        Await.until(() -> "很遗憾，获得PK结果数据失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
