/*
 * Checks the PK waiting screen, which finds an opponent for a grade, subject and volume. Once
 * matched, it shows the opponent's name and starts the quiz with the match id and its h5/battle
 * page. Leaving asks for confirmation and cancels the wait on the backend, and without a network
 * the screen offers a retry link. Tests read matchId from the activity and use PkSupport.runUntil
 * to wait on work done off the main thread.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.BatchDetailTask;
import unnamed.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKWaitingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ActivityController<ActivityPKWaiting> waiting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPKWaiting.class)
                .putExtra("GRADE_ID", "13").putExtra("SUBJECT_ID", "2").putExtra("VOLUME_ID", "1")
                .putExtra("SUBJECT_NAME", "初一数学");
        return Robolectric.buildActivity(ActivityPKWaiting.class, intent);
    }

    @Test
    public void aLapsedWaitIsRelaunchedAndTheOpponentOpensTheQuiz() throws Exception {
        PkSupport.logIn();
        ActivityPKWaiting screen = waiting().setup().get();

        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still returns it.
        PkSupport.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        TextView opponent = (TextView) screen.findViewById(R.id.tv_name_you);
        assertEquals("PK小达人", opponent.getText().toString());
        Intent doing = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPKDoing.class.getName(), doing.getComponent().getClassName());
        assertEquals(screen.matchId, doing.getStringExtra("BAT_ID"));
        // The URL ends with the h5/battle page for the same match id, which is the page
        // ActivityPKDoing loads.
        assertTrue(doing.getStringExtra("URL").endsWith("h5/battle?bat_id=" + screen.matchId));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingAsksAndThenCancelsTheWait() throws Exception {
        PkSupport.logIn();
        ActivityPKWaiting screen = waiting().setup().get();
        // The match id must be known before leaving, because the lookup below asks about it.
        PkSupport.runUntil(() -> screen.matchId != null);

        screen.findViewById(R.id.bt_left).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定现在退出吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(screen.isFinishing());

        // The quit reaches the stand-in on its own request thread: look the wait up until it is gone.
        final String[] reply = {"found"};
        PkSupport.runUntil(() -> {
            if (reply[0].equals("found")) {
                reply[0] = "asking";
                lookUp(screen.matchId, reply);
            }
            return reply[0].equals("gone");
        });
    }

    /**
     * Requests the battle's details and writes found on success or gone on any error into
     * reply[0]. The array lets this anonymous callback and the polling lambda share one mutable
     * value.
     */
    private static void lookUp(String batId, final String[] reply) {
        BatchDetailTask result = new BatchDetailTask();
        result.setBatId(batId);
        result.setOnResponseListener(new ResultCallback() {
            @Override
            public <T> void onSuccess(T data, int action) {
                reply[0] = "found";
            }

            @Override
            public void onError(Exception e) {
                reply[0] = "gone";
            }
        });
        result.request();
    }

    @Test
    public void offlineShowsTheRetryLink() throws Exception {
        PkSupport.logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows the error toast and turns tv_time into
        // clickable retry text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityPKWaiting screen = waiting().setup().get();
        // Idling the main looper runs the queued toast and view changes before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast("网络异常，请重试！"));
        TextView retry = (TextView) screen.findViewById(R.id.tv_time);
        assertEquals(screen.getString(R.string.re_release), retry.getText().toString());
        assertTrue(retry.isClickable());
    }
}
