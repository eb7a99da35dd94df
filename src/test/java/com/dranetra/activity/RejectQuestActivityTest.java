/*
 * Drives the reject-answer screen in Robolectric after Backend.start() has run once for the class.
 * open() logs in, puts the question id from Session.answered and answer id "1" into the intent,
 * and brings the activity up with setup(). One test picks the first reason row, types words and
 * confirms, then opens the question detail screen for that same id and waits for a close fragment.
 * The other confirms with nothing chosen and expects the screen to stay open with no dialog.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class RejectQuestActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Each call logs in again and builds a new activity, so tests never share a screen or its
     * chosen reason.
     */
    static RejectQuestActivity open() throws Exception {
        Session.login("13800000001");
        Intent intent = new Intent().putExtra("INTENT_QID", Session.answered("三角形面积")).putExtra("INTENT_AID", "1");
        return Robolectric.buildActivity(RejectQuestActivity.class, intent).setup().get();
    }

    @Test
    public void aReasonAndWordsRejectTheAnswer() throws Exception {
        final RejectQuestActivity reject = open();
        ((ViewGroup) reject.findViewById(R.id.lv_reason)).getChildAt(0).findViewById(R.id.rl_reason).performClick();
        ((EditText) reject.findViewById(R.id.et_reason)).setText("没有步骤");
        reject.findViewById(R.id.tv_confirm).performClick();

        Await.until(reject::isFinishing);
        assertEquals(reject.getString(R.string.toast_reject_succeed), ShadowToast.getTextOfLatestToast());

        // The id is copied from the reject screen's own intent, so the detail screen opens exactly
        // the question that was rejected.
        Intent closed = new Intent().putExtra("quesion_id", reject.getIntent().getStringExtra("INTENT_QID"));
        final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, closed).setup().get();
        Await.until(() -> QuestionDetailActivity.getCloseFragment(detail) != null);
    }

    @Test
    public void noReasonSendsNothing() throws Exception {
        RejectQuestActivity reject = open();
        reject.findViewById(R.id.tv_confirm).performClick();

        assertFalse(reject.isFinishing());
        // A null latest dialog means the confirm tap showed no dialog of any kind in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
