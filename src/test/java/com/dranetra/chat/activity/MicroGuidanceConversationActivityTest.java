/*
 * Tests the micro-guidance chat screen for a session with teacher 30001, opened with "target_id"
 * and "tutor_id" extras. Each test publishes a tutoring request and has it accepted on the
 * backend, and sometimes finishes it. It then drives the screen: ending leads to the suggestion
 * screen, a finished session offers evaluation, the remaining-time tip extends the countdown
 * mCount, and an end notice from an earlier order leaves mFinishDialog null. Screens whose timers
 * keep running are destroyed through their controller at the end.
 */
package com.dranetra.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.MicroGuidanceEvaluateActivity;
import com.dranetra.activity.MicroGuidanceSuggestActivity;
import com.dranetra.activity.PkSupport;
import com.dranetra.model.TutorConfigModel;
import com.dranetra.activity.TeacherSupport;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

import server.Backend;
import unnamed.TutorConfigTask;

@RunWith(RobolectricTestRunner.class)
public class MicroGuidanceConversationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static MicroGuidanceConversationActivity open(String tutorId) {
        Intent intent = new Intent().putExtra("target_id", "30001").putExtra("tutor_id", tutorId);
        return Robolectric.buildActivity(MicroGuidanceConversationActivity.class, intent).setup().get();
    }

    @Test
    public void endingARunningSessionLeadsToComplain() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("化学方程式怎么配平？");
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        MicroGuidanceConversationActivity screen = open(tutorId);

        screen.findViewById(R.id.bt_right).performClick();
        // The right button opens a dialog; its suggest entry starts MicroGuidanceSuggestActivity
        // with the tutor id and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto_suggest).performClick();
        Intent complain = shadowOf(screen).getNextStartedActivity();
        assertEquals(MicroGuidanceSuggestActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals(tutorId, complain.getStringExtra("tutor_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noTimeLeftEndsTheSessionForEvaluation() throws Exception {
        TeacherSupport.logIn();
        String tutorId = TeacherSupport.publishTutor("浮力怎么计算？");
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        Backend.operator("operator/tutorfinish", "tutor_id", tutorId);
        MicroGuidanceConversationActivity screen = open(tutorId);

        // The awaited dialog offers evaluation but no continue button, which singles out the
        // dialog for a session with no time left.
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete_evaluate) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_guidance) == null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete_evaluate).performClick();
        Intent evaluate = shadowOf(screen).getNextStartedActivity();
        assertEquals(MicroGuidanceEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(tutorId, evaluate.getStringExtra("tutor_id"));
    }

    @Test
    public void theRemainingTimeTipExtendsTheSession() throws Exception {
        PkSupport.logInAndConnectIm();
        // The tutoring config (minutes of the tip and of an extension), as the publish screen loads it.
        new TutorConfigTask().request();
        // tutorRemain is in minutes and read from the config singleton, so it must be loaded
        // before the countdown is set from it.
        Await.until(() -> TutorConfigModel.getInstance().tutorRemain > 0);
        String tutorId = TeacherSupport.publishTutor("电路图怎么画？");
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        ActivityController<MicroGuidanceConversationActivity> controller = Robolectric.buildActivity(
                MicroGuidanceConversationActivity.class,
                new Intent().putExtra("target_id", "30001").putExtra("tutor_id", tutorId)).setup();
        MicroGuidanceConversationActivity screen = controller.get();
        // mCount counts seconds; 30 * 60 is 1800, and the wait is until the screen's countdown has
        // been set at or below that.
        Await.until(() -> screen.mCount <= 30 * 60);

        // As if only the tip's minutes were left: the next poll adds the tip; its button extends.
        screen.mCount = TutorConfigModel.getInstance().tutorRemain * 60;
        ListView messages = (ListView) screen.findViewById(io.rong.imkit.R.id.rc_list);
        View[] extend = new View[1];
        Await.until(() -> {
            // Each poll advances the main looper by 100 ms so the screen's periodic work runs,
            // then binds every row to look for a visible extend button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < messages.getAdapter().getCount() && extend[0] == null; i++) {
                View button = messages.getAdapter().getView(i, null, messages).findViewById(R.id.btn_tutor_extend_time);
                // A hidden button counts as not found, so the scan goes on to later rows.
                extend[0] = button != null && button.getVisibility() == View.VISIBLE ? button : null;
            }
            return extend[0] != null;
        });
        extend[0].performClick();
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The extension is expected to push the countdown above 1800 seconds.
            return screen.mCount > 30 * 60;
        });
        controller.pause().stop().destroy();
    }

    /** An earlier order's end, kept in the chat with the teacher, does not end the new session. */
    @Test
    public void anEarlierOrdersEndInTheChatLeavesTheSessionOpen() throws Exception {
        PkSupport.logInAndConnectIm();
        String tutorId = TeacherSupport.publishTutor("光的折射怎么画？");
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        InformationNotificationMessage end = InformationNotificationMessage.obtain("辅导结束");
        // The end notice is carried as JSON in the message's extra, with action "end" and
        // tutor_key "1".
        end.setExtra("{\"type\":\"tutor\",\"content\":{\"action\":\"end\",\"tutor_key\":\"1\"}}");
        ImServer.deliver(Conversation.ConversationType.PRIVATE, "30001", "30001", end);
        // Idling stores the delivered notice before the screen opens and loads the chat.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<MicroGuidanceConversationActivity> controller = Robolectric.buildActivity(
                MicroGuidanceConversationActivity.class,
                new Intent().putExtra("target_id", "30001").putExtra("tutor_id", tutorId)).setup();
        MicroGuidanceConversationActivity screen = controller.get();
        ListView messages = (ListView) screen.findViewById(io.rong.imkit.R.id.rc_list);
        Await.until(() -> messages.getAdapter().getCount() > 0);
        // Scrolling binds the rows again.
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            messages.getAdapter().getView(i, null, messages);
        }
        // Idling runs anything the row binding posted before the test checks that no finish dialog
        // was created.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.mFinishDialog);
        controller.pause().stop().destroy();
    }
}
