/*
 * Robolectric tests of the answer-evaluation screen. open has one seed user produce an answered
 * question through Session.answered, logs in as the evaluating phone and opens the screen for that
 * id with type 0. It then lets a full second of wall-clock time pass before returning. Tests check
 * three things: stars, words and a tip are accepted and the screen finishes with a change flag;
 * missing stars, or two stars without words, are refused; and which tips a 3-bean balance can pay.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The evaluation page of an answered question, after its balance look-up came back. */
    static EvaluationActivity open(String phone) throws Exception {
        Session.login("13800000001");
        String id = Session.answered("三角形面积");
        Session.login(phone);
        Intent intent = new Intent().putExtra("INTENT_EVALUATE_ID", id).putExtra("INTENT_EVALUATE_TYPE", "0");
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        // The wait is fixed, not tied to a condition: it ends one second after this point whether
        // or not the balance look-up named above has come back.
        final long settled = System.currentTimeMillis() + 1000;
        Await.until(() -> System.currentTimeMillis() > settled);
        return evaluation;
    }

    @Test
    public void starsWordsAndATipAreSent() throws Exception {
        final EvaluationActivity evaluation = open("13800000001");
        evaluation.findViewById(R.id.iv_fivestar).performClick();
        ((EditText) evaluation.findViewById(R.id.et_evaluate)).setText("讲得很清楚");
        evaluation.findViewById(R.id.rl_bean_one).performClick();
        evaluation.findViewById(R.id.tv_commit).performClick();

        // Finishing is the signal that the commit went through; the result intent must carry
        // INTENT_EVALUATE_CHANGE as true against a default of false.
        Await.until(evaluation::isFinishing);
        assertEquals(evaluation.getString(R.string.evaluation_toast_commit_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(evaluation).getResultIntent().getBooleanExtra("INTENT_EVALUATE_CHANGE", false));
    }

    @Test
    public void noStarOrFewStarsWithoutWordsAreRefused() throws Exception {
        EvaluationActivity evaluation = open("13800000001");
        evaluation.findViewById(R.id.tv_commit).performClick();
        assertEquals(evaluation.getString(R.string.evaluation_toast_seletstar), ShadowToast.getTextOfLatestToast());

        // Two stars with an empty evaluation text gives a different toast from no stars at all.
        evaluation.findViewById(R.id.iv_twostar).performClick();
        evaluation.findViewById(R.id.tv_commit).performClick();
        assertEquals(evaluation.getString(R.string.toast_evaluate_yinxiang_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTipAboveTheBalanceAsksForRecharge() throws Exception {
        EvaluationActivity evaluation = open("13800000005");
        // The seed's 3 beans pay a tip exactly when its label asks for no more than 3.
        for (int id : new int[] {R.id.rl_bean_zero_point_five, R.id.rl_bean_zero_point_eight, R.id.rl_bean_one,
                R.id.rl_bean_two, R.id.rl_bean_three}) {
            ViewGroup tip = (ViewGroup) evaluation.findViewById(id);
            // Resetting before each click keeps the previous tip's toast from being read as this
            // one's.
            ShadowToast.reset();
            tip.performClick();
            // Child 1 of each tip row is read as its bean amount, and the refusal toast must
            // appear exactly when that amount exceeds 3. A label of 2 must give no toast, a label
            // of 5 must give it, and a label of exactly 3 must pay.
            float label = Float.parseFloat(((TextView) tip.getChildAt(1)).getText().toString());
            assertEquals(label > 3, "账户余额不足,请充值".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
