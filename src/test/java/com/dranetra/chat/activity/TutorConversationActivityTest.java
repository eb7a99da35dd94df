/*
 * Drives the tutoring session screen under Robolectric against a local backend and checks how it
 * reacts to operator calls and to chat messages pushed through ImServer. takenSession publishes a
 * request, has the operator endpoint give it to teacher 30001, and builds the screen with the same
 * extras a real launch passes. Session end comes either from an operator finish call or from a
 * group information message, and both are checked through the content view of the latest dialog.
 * Tests that connect to chat destroy the screen and disconnect at the end, so that later tests do
 * not receive its chat traffic.
 */
package com.dranetra.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.PkSupport;
import com.dranetra.activity.TeacherSupport;
import com.dranetra.chat.message.TutorAcceptMessage;
import com.dranetra.module.custom.PenPointMessage;
import com.minobex.digitalpen.demo.CurrentPageView;
import com.minobex.digitalpen.demo.Stroke;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class TutorConversationActivityTest {

    /**
     * Runs once for the class; every test below relies on the backend answering publish, accept
     * and finish calls.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Publishes a request that teacher 30001 takes and opens its session screen, as HomeAskCallback
     * does; going_time above 0 resumes a session the teacher has started.
     */
    private static ActivityController<TutorConversationActivity> takenSession(String question, String goingTime)
            throws Exception {
        // The id returned by publishing keys every extra below, and the group id is derived from
        // it as "tutor_" plus the id, so an id of 42 gives group tutor_42.
        String tutorId = TeacherSupport.publishTutor(question);
        // Accepting before the screen opens means the session already has its teacher when the
        // activity reads its extras.
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        Intent intent = new Intent().putExtra("tutor_id", tutorId).putExtra("group_id", "tutor_" + tutorId)
                .putExtra("teacher_id", "30001").putExtra("going_time", goingTime);
        // setup() runs create, start and resume, so the returned controller holds an activity that
        // is already laid out.
        return Robolectric.buildActivity(TutorConversationActivity.class, intent).setup();
    }

    @Test
    public void aRunningSessionEndsWhenTheTeacherFinishes() throws Exception {
        TeacherSupport.logIn();
        // A plain login without a chat connection is enough here, because the end signal comes
        // from an operator call rather than from a chat message.
        TutorConversationActivity screen = takenSession("三角形内角和是多少？", "60").get();

        // The finish reaches the screen asynchronously, so the test waits for the dialog instead
        // of checking it at once.
        Backend.operator("operator/tutorfinish", "tutor_id", screen.getIntent().getStringExtra("tutor_id"));
        // The wait needs a latest dialog that holds a tv_content view, not merely any dialog, so
        // an earlier dialog without that view does not end it.
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("此次辅导已结束", ((TextView) end.findViewById(R.id.tv_content)).getText().toString());
        // isFinishing is asserted right after the click with no wait, so confirming the end dialog
        // must finish the screen during the click itself.
        end.findViewById(R.id.tv_submit).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The teacher's start and end come as chat messages and show on the session screen. */
    @Test
    public void theTeachersStartAndEndShowOnTheSessionScreen() throws Exception {
        PkSupport.logInAndConnectIm();
        // A going_time of "0" leaves the session unstarted, which is why the finish button is
        // expected to start out invisible.
        ActivityController<TutorConversationActivity> controller = takenSession("勾股定理怎么用？", "0");
        String tutorId = controller.get().getIntent().getStringExtra("tutor_id");
        View finish = controller.get().findViewById(R.id.tv_finish);
        assertEquals(View.INVISIBLE, finish.getVisibility());

        // The teacher starts: the finish button shows; the notification reopens this session.
        ImServer.deliver(Conversation.ConversationType.PRIVATE, "30001", "30001", TutorAcceptMessage.obtain(
                "老师开始辅导了", "{\"type\":\"tutor\",\"content\":{\"action\":21,\"v\":\"3.2\",\"tutor_id\":\""
                        + tutorId + "\"}}"));
        Await.until(() -> finish.getVisibility() == View.VISIBLE);
        NotificationManager notifications =
                (NotificationManager) finish.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is taken, and the intent inside its PendingIntent must
        // carry this session's tutor and group ids so that tapping it reopens the same session.
        Intent reopen = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(tutorId, reopen.getStringExtra("tutor_id"));
        assertEquals("tutor_" + tutorId, reopen.getStringExtra("group_id"));

        // The teacher ends: the end dialog shows the teacher's words.
        InformationNotificationMessage end = InformationNotificationMessage.obtain("辅导结束");
        // The end arrives in the group conversation, not the private one that carried the start,
        // and the dialog shows the tutor_name field of the extra rather than the message text.
        end.setExtra("{\"type\":\"tutor\",\"content\":{\"action\":\"end\",\"tutor_name\":\"王老师结束了辅导\"}}");
        ImServer.deliver(Conversation.ConversationType.GROUP, "tutor_" + tutorId, "30001", end);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("王老师结束了辅导",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Destroying the screen and disconnecting keep this session's listeners and chat client
        // from affecting later tests.
        controller.pause().stop().destroy();
        RongIMClient.getInstance().disconnect();
    }

    @Test
    public void aMissingGroupOrTutorIdFinishes() {
        // Only tutor_id is given, so with no group_id the screen is already finishing when setup
        // returns; the assertion does not wait.
        TutorConversationActivity screen = Robolectric.buildActivity(TutorConversationActivity.class,
                new Intent().putExtra("tutor_id", "1")).setup().get();
        assertTrue(screen.isFinishing());
    }

    /** The teacher's strokes arrive as pen-point chat messages and are drawn on the board. */
    @Test
    public void teachersStrokesAreDrawnOnTheBoard() throws Exception {
        PkSupport.logInAndConnectIm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorConversationActivity.class);
        intent.putExtra("group_id", "tutor_g1");
        intent.putExtra("tutor_id", "1");
        intent.putExtra("teacher_id", "20001");
        ActivityController<TutorConversationActivity> controller =
                Robolectric.buildActivity(TutorConversationActivity.class, intent).setup();
        TutorConversationActivity screen = controller.get();

        // A two-point stroke is serialized and Base64-encoded without line breaks to form the
        // pen-point payload, which the board should decode back into one stroke of two points.
        Stroke stroke = new Stroke();
        stroke.AddPoint((short) 10, (short) 20);
        stroke.AddPoint((short) 80, (short) 90);
        ImServer.deliver(Conversation.ConversationType.GROUP, "tutor_g1", "20001",
                new PenPointMessage(Base64.encode(stroke.toBytes(), Base64.NO_WRAP)));

        final CurrentPageView page = screen.mPen101DrawActivity.getCurrentPageView();
        // getCurrData can be null before the first message is drawn, so the wait checks for null
        // before counting exactly one stroke.
        Await.until(() -> page.getCurrData() != null && page.getCurrData().getStrokes().size() == 1);
        Stroke drawn = page.getCurrData().getStrokes().get(0);
        assertEquals(2, drawn.size());
        // Index 1 is the second point added, (80, 90), so its x is 80.
        assertEquals(80, drawn.GetPoint(1).m_nX);

        // A text of the session notifies; the notification reopens this session's screen.
        TextMessage text = TextMessage.obtain("看第二步");
        // The extra "tutor_1" matches the tutor id 1 set on this screen, and this text is expected
        // to raise a notification.
        text.setExtra("tutor_1");
        ImServer.deliver(Conversation.ConversationType.GROUP, "tutor_g1", "20001", text);
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until(() -> shadowOf(notifications).size() > 0);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        // A new screen built from the notification's intent must not finish, which shows the
        // intent carries both the group and the tutor id, unlike the case that lacks a group.
        assertFalse(Robolectric.buildActivity(TutorConversationActivity.class, reopen).setup().get().isFinishing());
        // Later tests must not meet this screen on the event bus, nor its chat connection.
        controller.pause().stop().destroy();
        RongIMClient.getInstance().disconnect();
    }
}
