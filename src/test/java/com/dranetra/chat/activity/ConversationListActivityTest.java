/*
 * Tests the message centre, the system message list and the offline events. The first test seeds
 * two backend messages in boxes x1 and x3 plus one IM text from 10002. It then checks the
 * counters, tip, conversation row and the screens each entry starts. Another test shows a refused
 * list page ending its refresh, and the last registers a counter on the default EventBus to see
 * kicked-off and forced-offline events. Each centre opened through openCentre is kept and
 * destroyed after its test.
 */
package com.dranetra.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.activity.FeedBackActivity;
import com.dranetra.activity.MessageListActivity;
import com.dranetra.activity.MyStudyBeanActivity;
import com.dranetra.activity.PkSupport;
import com.dranetra.chat.event.ForceUserOfflineEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import server.Backend;
import unnamed.ApiConstants;
import unnamed.KickedOfflineEvent;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * controllers.
     */
    private final List<ActivityController<ConversationListActivity>> screens = new ArrayList<>();

    private ConversationListActivity openCentre() {
        screens.add(Robolectric.buildActivity(ConversationListActivity.class).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** Later tests must not meet this test's screens on the event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<ConversationListActivity> screen : screens) {
            // Each screen is taken through pause, stop and destroy in lifecycle order.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void messageCentreShowsSystemMessagesFeedbackAndConversations() throws Exception {
        PkSupport.logInAndConnectIm();
        Backend.operator("operator/chatmessage", "uid", "10001", "box", "x1", "content", "送你10个学豆",
                "action", "5");
        Backend.operator("operator/chatmessage", "uid", "10001", "box", "x3", "content", "谢谢反馈");
        ImServer.deliver(Conversation.ConversationType.PRIVATE, "10002", "10002", TextMessage.obtain("老师好"));
        // Idling runs the IM delivery before the centre opens, so the centre finds the
        // conversation already there.
        shadowOf(Looper.getMainLooper()).idle();

        ConversationListActivity centre = openCentre();
        TextView unread = (TextView) centre.findViewById(R.id.tv_no1);
        TextView replies = (TextView) centre.findViewById(R.id.tv_message_count);
        ListView conversations = (ListView) centre.findViewById(R.id.fragment_conversation_list);
        Await.until(() -> "1".equals(unread.getText().toString()) && "1".equals(replies.getText().toString())
                && conversations.getAdapter().getCount() == 1);
        assertEquals("送你10个学豆", ((TextView) centre.findViewById(R.id.tv_messgage_tip)).getText().toString());

        // The partner's name arrives from the backend and shows in the row.
        Await.until(() -> ((TextView) conversations.getAdapter().getView(0, null, conversations)
                .findViewById(android.R.id.text1)).getText().toString().startsWith("小红"));

        centre.findViewById(R.id.ll_system_message).performClick();
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("x1", list.getStringExtra("msgType"));
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        ListView rows = MessageListActivity.getListView(messages).getRefreshableView();
        Await.until(() -> messages.dataList.size() == 1);
        // Positions count header rows, so adding the header count clicks the first data row, the
        // x1 message with action 5, which starts MyStudyBeanActivity.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        assertEquals(MyStudyBeanActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.ll_feedback_layout).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /** Counts the app's offline events on the default bus. */
    public static class OfflineEvents {
        int kicked;
        int forced;

        /**
         * EventBus of this package delivers to methods named onEvent by parameter type, so each
         * offline event type goes to its own counter.
         */
        public void onEvent(KickedOfflineEvent event) {
            kicked++;
        }

        public void onEvent(ForceUserOfflineEvent event) {
            forced++;
        }
    }

    @Test
    public void aRefusedMessagePageEndsTheRefresh() throws Exception {
        Session.logout();
        // A device token the backend holds no session for: the page is refused (code 112).
        PreferenceStore.putStringPref(ApiConstants.tokenKey, "no-session");
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("msgType", "x1")).setup().get();
        Await.until(() -> !MessageListActivity.getListView(messages).isRefreshing());
        assertEquals(0, messages.dataList.size());
        // Logging out again drops the "no-session" token so later tests do not start with it.
        Session.logout();
    }

    @Test
    public void kickedAndForcedOfflinePostTheirEvents() throws Exception {
        PkSupport.logInAndConnectIm();
        OfflineEvents events = new OfflineEvents();
        EventBus.getDefault().register(events);
        try {
            openCentre();
            ImServer.changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            // The kicked status from ImServer is expected to post exactly one KickedOfflineEvent.
            Await.until(() -> events.kicked == 1);

            // The session ends on the server: the next reply, "250", takes the user offline.
            Backend.markOffline(PreferenceStore.getStringPref("token"));
            openCentre();
            // The second centre's requests get the offline reply; more than one request may do so,
            // hence > 0 rather than == 1.
            Await.until(() -> events.forced > 0);
        } finally {
            // Unregistering in finally keeps a failed wait from leaving the counter on the default
            // bus for later tests.
            EventBus.getDefault().unregister(events);
        }
    }
}
