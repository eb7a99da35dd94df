/*
 * Drives the question detail screen through its wait, solving and complete fragments. Most tests
 * log in through Session, create or fetch a question, and open the screen with its id under the
 * "quesion_id" extra. They then push changes with Backend.operator and wait until the matching
 * fragment is shown. Every controller opened is kept in `opened`, so closeScreens can take it
 * through pause, stop and destroy after each test. The cases cover replying with text and a photo,
 * holding the voice key, adopting an answer and complaining about it, adding credit, cancelling,
 * and an empty id.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.AudioRecorder;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * JUnit builds a new instance for each test, so this list holds only the controllers the
     * current test opened.
     */
    private final List<ActivityController<QuestionDetailActivity>> opened = new ArrayList<>();

    /**
     * The controller is recorded before setup, so closeScreens reaches every screen this method
     * built.
     */
    QuestionDetailActivity open(String questionId) {
        Intent intent = new Intent().putExtra("quesion_id", questionId);
        ActivityController<QuestionDetailActivity> screen = Robolectric.buildActivity(QuestionDetailActivity.class, intent);
        opened.add(screen);
        return screen.setup().get();
    }

    /** A screen left open keeps polling its question into the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<QuestionDetailActivity> screen : opened) {
            // The lifecycle calls run in the order Android would use, which ends each screen's
            // polling before the next test starts.
            screen.pause().stop().destroy();
        }
    }

    static boolean shown(Fragment fragment) {
        // Checks null first, because the fragment getters can return null, as in the empty-id
        // test. A fragment counts as shown only when it is attached and has built its view.
        return fragment != null && fragment.isAdded() && fragment.getView() != null;
    }

    @Test
    public void questionIsTakenAnsweredFollowedUpAndAdopted() throws Exception {
        Session.login("13800000001");
        String id = Session.ask("求方程 2x = 6 的解");
        final QuestionDetailActivity detail = open(id);
        // A freshly asked question first shows the wait fragment; the later steps depend on
        // starting from there.
        Await.until(() -> shown(QuestionDetailActivity.getWaitFragment(detail)));

        // The operator call assigns the question to a teacher, which the screen's polling turns
        // into the solving fragment.
        Backend.operator("operator/question/take", "q_id", id, "teacher", "王老师");
        Await.until(() -> shown(QuestionDetailActivity.getSolvingFragment(detail)));
        View solving = QuestionDetailActivity.getSolvingFragment(detail).getView();
        final ListView talk = ((PullToRefreshListView) solving.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // The row count is taken before replying, so each wait below expects exactly one more row
        // per message.
        final int lines = talk.getAdapter().getCount();
        ((EditText) solving.findViewById(R.id.et_reply)).setText("是移项吗？");
        solving.findViewById(R.id.tv_rply).performClick();
        Await.until(() -> talk.getAdapter().getCount() == lines + 1);
        // Writes a 30 by 30 JPEG into the app cache so the fragment has a real image file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "followup.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Hands the file path to the fragment as a successful result under the "photo" extra, so
        // no camera or gallery screen is involved.
        QuestionDetailActivity.getSolvingFragment(detail).onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("photo", photo.getAbsolutePath()));
        Await.until(() -> talk.getAdapter().getCount() == lines + 2);

        // Posting an answer moves the question to the complete fragment.
        Backend.operator("operator/question/answer", "q_id", id, "text", "x = 3");
        Await.until(() -> shown(QuestionDetailActivity.getCompleteFragment(detail)));
        QuestionDetailActivity.getCompleteFragment(detail).getView().findViewById(R.id.tv_accept).performClick();
        // Adopting asks for confirmation; the confirm button is found in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The refresh timer becomes null once the adoption goes through, which means the screen
        // stops polling the question.
        Await.until(() -> QuestionDetailActivity.getRefreshTimer(detail) == null);
        assertEquals(View.GONE, QuestionDetailActivity.getCompleteFragment(detail).getView()
                .findViewById(R.id.tv_accept).getVisibility());
    }

    @Test
    public void holdingTheVoiceKeyRecordsUntilItIsReleased() throws Exception {
        // The storage state is set before the screen opens, ahead of any recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Session.login("13800000001");
        String id = Session.ask("三角形面积");
        final QuestionDetailActivity detail = open(id);
        Backend.operator("operator/question/take", "q_id", id, "teacher", "王老师");
        Await.until(() -> shown(QuestionDetailActivity.getSolvingFragment(detail)));
        View voiceKey = QuestionDetailActivity.getSolvingFragment(detail).getView().findViewById(R.id.tv_pre_speark);

        // Both events use the same point, with down and event times of 0; the press starts
        // recording and the release ends it.
        voiceKey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Await.until(() -> AudioRecorder.getInstance().isRecording());
        voiceKey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Await.until(() -> !AudioRecorder.getInstance().isRecording());
    }

    @Test
    public void anAdoptedAnswerIsComplainedAbout() throws Exception {
        Session.login("13800000001");
        // Session.answered yields a question that already has an answer, so the complete fragment
        // appears without operator steps.
        String id = Session.answered("三角形面积");
        final QuestionDetailActivity detail = open(id);
        Await.until(() -> shown(QuestionDetailActivity.getCompleteFragment(detail)));
        QuestionDetailActivity.getCompleteFragment(detail).getView().findViewById(R.id.tv_accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        final View complete = QuestionDetailActivity.getCompleteFragment(detail).getView();
        // The accept button hides only after the adoption request finishes, so the view is polled.
        Await.until(() -> complete.findViewById(R.id.tv_accept).getVisibility() == View.GONE);

        // iv_right opens the complaint dialog, which must come after adoption in this flow.
        complete.findViewById(R.id.iv_right).performClick();
        Dialog complaint = ShadowDialog.getLatestDialog();
        ListView reasons = (ListView) complaint.findViewById(R.id.lv_reason);
        // Builds the first reason row through the dialog's adapter and taps it to select a reason
        // before confirming.
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.rl_reason).performClick();
        complaint.findViewById(R.id.tv_confirm).performClick();
        // Waits until a new dialog, different from the complaint one, is showing. By then the
        // complaint dialog must have closed.
        Await.until(() -> ShadowDialog.getLatestDialog() != complaint && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(complaint.isShowing());
    }

    @Test
    public void anAnswerShowsItsGradeAndTimeAndOpensItsTeachersPage() throws Exception {
        Session.login("13800000001");
        final QuestionDetailActivity detail = open(Session.answered("三角形面积"));
        Await.until(() -> shown(QuestionDetailActivity.getCompleteFragment(detail)));
        View complete = QuestionDetailActivity.getCompleteFragment(detail).getView();
        assertEquals("初一数学", ((TextView) complete.findViewById(R.id.tv_gradesub)).getText().toString());
        // The time is expected as four-digit year, month and day with dashes, then hours and
        // minutes, for example 4-2-2 digits then 2:2.
        assertTrue(((TextView) complete.findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        final ListView answers = ((PullToRefreshListView) complete.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // The adapter counts header rows first, so position `first` is the first answer row.
        final int first = answers.getHeaderViewsCount();
        Await.until(() -> answers.getAdapter().getCount() > first);
        answers.getAdapter().getView(first, null, answers).findViewById(R.id.img_head).performClick();
        // Tapping the answer's avatar starts a screen with the answering teacher's id under
        // "t_id".
        assertEquals("30001", shadowOf(detail).getNextStartedActivity().getStringExtra("t_id"));
    }

    @Test
    public void addingCreditClosesTheWaitDialog() throws Exception {
        Session.login("13800000001");
        final QuestionDetailActivity detail = open(Session.ask("三角形面积"));
        Await.until(() -> shown(QuestionDetailActivity.getWaitFragment(detail)));
        // Tapping img_bean1 shows a dialog at once; the dialog closes by itself after the credit
        // request returns.
        QuestionDetailActivity.getWaitFragment(detail).getView().findViewById(R.id.img_bean1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWaitingQuestionIsCancelled() throws Exception {
        Session.login("13800000001");
        final QuestionDetailActivity detail = open(Session.ask("三角形面积"));
        Await.until(() -> shown(QuestionDetailActivity.getWaitFragment(detail)));
        // bt_right asks to cancel, and the confirm in the latest dialog carries the request out.
        QuestionDetailActivity.getWaitFragment(detail).getView().findViewById(R.id.bt_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        Await.until(detail::isFinishing);
        // The screen finishes with a result that flags the question as deleted, so the caller can
        // update its list.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("INTENT_QUESTION_DELE", false));
    }

    @Test
    public void anEmptyIdToastsAndCloses() {
        // An empty id is rejected during setup: toast, finish, no refresh timer and no wait
        // fragment.
        QuestionDetailActivity detail = open("");
        assertEquals("问题ID不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(QuestionDetailActivity.getRefreshTimer(detail));
        assertFalse(shown(QuestionDetailActivity.getWaitFragment(detail)));
    }
}
