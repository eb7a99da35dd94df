/*
 * Robolectric tests for the whiteboard playback screen, run against a local backend started once
 * per class. Each test first sets up state on the server through Backend.operator: a tutoring
 * session that is published, accepted and finished, and its uploaded board bytes. It then sets the
 * device's active network through the ConnectivityManager shadow, builds WhiteBoardActivityPlay
 * with the "tutor_id" extra, and checks the prompt dialog, toast, pen player state and chat panel.
 * The tests assert these play states: -1 when nothing plays, 1 after loading or pausing, 2 while
 * playing, 0 after leaving.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.fragments.MicroChatDetailFragment;
import com.minobex.digitalpen.demo.CurrentPageView;
import com.minobex.digitalpen.demo.PenChatData;
import com.minobex.digitalpen.demo.Stroke;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;
import unnamed.MicroChatRefreshListener;
import unnamed.UploadPhotoTask;

/** A finished session's whiteboard record is played back. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardActivityPlayTest {

    @BeforeClass
    public static void startBackend() {
        // Backend.start() is also called inside a test for the base address it returns, which the
        // voice URL is built on.
        Backend.start();
    }

    /**
     * Builds a two-point stroke from (x, 10) to (x + 30, 40), stamped `time` ms before now; for
     * example, stroke(1500, 60) runs from (60, 10) to (90, 40) and is dated 1.5 s back.
     * Coordinates are cast to short, so x + 30 must stay within short range.
     */
    private static Stroke stroke(long time, int x) {
        Stroke stroke = new Stroke();
        stroke.AddPoint((short) x, (short) 10);
        stroke.AddPoint((short) (x + 30), (short) 40);
        stroke.setTime(System.currentTimeMillis() - time);
        return stroke;
    }

    private static ConnectivityManager connectivity() {
        // The manager is looked up from the application on each call, so a shadow change made
        // through it is what the screen under test reads.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void onMobileDataTheRecordIsPlayedPausedSoughtAndStopped() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("三角形的高怎么画？");
        // Teacher 30001 accepts and then finishes the session, so the record opened below belongs
        // to a finished session.
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        Backend.operator("operator/tutorfinish", "tutor_id", tutorId);
        // The teacher's app uploads the board: a stroke at once, a chat line, strokes at 1.5 s
        // and 3 s.
        PenChatData line = new PenChatData();
        line.setUserId(30001);
        line.setContext("先找顶点");
        line.setTime(System.currentTimeMillis() - 100);
        ByteArrayOutputStream pen = new ByteArrayOutputStream();
        // Records are written in this order into one byte stream, which the backend receives
        // Base64-encoded as the board's data.
        pen.write(stroke(0, 10).toBytes());
        pen.write(line.toBytes());
        pen.write(stroke(1500, 60).toBytes());
        pen.write(stroke(3000, 110).toBytes());
        Backend.operator("operator/board", "tutor_id", tutorId, "data",
                Base64.getEncoder().encodeToString(pen.toByteArray()), "voice_url",
                Backend.start() + "voice/" + tutorId + ".amr", "voice_duration", "4",
                "teacher_id", "30001", "teacher_name", "王老师");

        // The phone has its storage mounted and is on mobile data when My tutoring opens the record.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments give a mobile-type, connected, available network with subtype 0.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow factory leaves the type name unset, and NetworkInfo.getTypeName() returns
        // this field, so code that checks the name sees "MOBILE".
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(connectivity()).setActiveNetworkInfo(mobile);
        // Screens left by earlier tests answer the login with requests; their replies (and any
        // dialog) come before this screen opens, so the latest dialog is its own.
        shadowOf(Looper.getMainLooper()).idle();
        Await.settled();
        WhiteBoardActivityPlay play = Robolectric.buildActivity(WhiteBoardActivityPlay.class,
                new Intent().putExtra("tutor_id", tutorId)).setup().get();
        // On mobile data the screen opens a confirmation dialog; its text is checked, and submit
        // lets playback go ahead.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("正在使用手机流量，确定继续播放吗？",
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_submit).performClick();

        CurrentPageView page = play.penPlayer.getCurrentPageView();
        MicroChatDetailFragment chat = (MicroChatDetailFragment) play.getSupportFragmentManager()
                .findFragmentById(R.id.chat_detail);
        // Waits until the record has loaded: the page shows only the first stroke and the chat
        // adapter holds the single chat line.
        Await.until(() -> page.getCurrData() != null && page.getCurrData().getStrokes().size() == 1
                && MicroChatDetailFragment.getAdapter(chat).getCount() == 1);
        assertEquals(1, play.penPlayer.getPlayState());

        // The play button toggles: here it moves the state from 1 to 2, and the second tap below
        // moves it back to 1.
        play.findViewById(R.id.iv_play).performClick();
        assertEquals(2, play.penPlayer.getPlayState());

        // Dragging the bar past the second stroke draws it at once.
        play.progressSeekBar.setProgress(1900);
        // setProgress alone does not seek; the seek runs when the listener's onStopTrackingTouch
        // is called, and 1900 lies past the stroke dated 1.5 s back.
        shadowOf(play.progressSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(play.progressSeekBar);
        assertEquals(2, page.getCurrData().getStrokes().size());

        play.findViewById(R.id.iv_play).performClick();
        assertEquals(1, play.penPlayer.getPlayState());
        // Leaving asks for confirmation. After submit the state is 0 and the screen is finishing,
        // and the page still shows the two strokes drawn so far.
        play.findViewById(R.id.iv_left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals(0, play.penPlayer.getPlayState());
        assertEquals(2, page.getCurrData().getStrokes().size());
        assertTrue(play.isFinishing());
    }

    @Test
    public void pullingUpTheChatPanelLoadsTheSessionsEarlierLines() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("这个电路图怎么看？");
        // The student sent 16 pictures in the session; the panel's pages hold 15.
        int[] sent = {0};
        // The counter lives in an array so the anonymous callback can change it; onResult counts
        // every reply, whatever its error value.
        for (int i = 0; i < 16; i++) {
            new UploadPhotoTask("student", new byte[] {(byte) i}, tutorId) {
                @Override
                public void onResult(String imageUrl, int error) {
                    sent[0]++;
                }
            }.request();
        }
        Await.until(() -> sent[0] == 16);
        // Opened offline, the screen plays nothing; back online, the chat panel is pulled.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        WhiteBoardActivityPlay play = Robolectric.buildActivity(WhiteBoardActivityPlay.class,
                new Intent().putExtra("tutor_id", tutorId)).setup().get();
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        MicroChatDetailFragment chat = (MicroChatDetailFragment) play.getSupportFragmentManager()
                .findFragmentById(R.id.chat_detail);
        // The panel's list takes only a pull from its top, which its listener ignores: the
        // listener's pull-up is what loads the earlier page.
        new MicroChatRefreshListener(chat).onPullUpToRefresh(MicroChatDetailFragment.getRefreshList(chat));
        Await.until(() -> MicroChatDetailFragment.getAdapter(chat).getCount() == 1);
    }

    @Test
    public void withoutNetworkOnlyAToastShows() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        WhiteBoardActivityPlay play = Robolectric.buildActivity(WhiteBoardActivityPlay.class,
                new Intent().putExtra("tutor_id", "1")).setup().get();
        // With no active network the screen shows only the toast: no dialog is opened and the
        // player stays at -1.
        assertEquals("网络不给力，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(-1, play.penPlayer.getPlayState());
    }
}
