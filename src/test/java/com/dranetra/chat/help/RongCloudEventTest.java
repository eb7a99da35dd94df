/*
 * Checks the glue between the app and the RongIM kit. It covers four things: message providers are
 * registered with the kit before any login, user ids the kit does not know are resolved through
 * the backend into both the kit's cache and the app's local user table, HomeActivity connects with
 * a token issued by the backend, and a question message posts a notification that opens the
 * question. The backend is started once per class, and each test logs in through PkSupport first.
 */
package com.dranetra.chat.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dranetra.Await;
import com.dranetra.activity.HomeActivity;
import com.dranetra.activity.PkSupport;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.chat.message.DeContactNotificationMessageProvider;
import com.dranetra.chat.message.MyQuestionMessage;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.RongIMInitEvent;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import server.Backend;
import unnamed.ApiConstants;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class RongCloudEventTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void startSetsUpTheChatAndUserNamesComeFromTheBackend() throws Exception {
        // The template lookup runs before any login or connect, so the provider must already be
        // registered when the app starts.
        assertTrue(RongContext.getInstance().getMessageTemplate(ContactNotificationMessage.class)
                instanceof DeContactNotificationMessageProvider);
        PkSupport.logInAndConnectIm();

        // The kit asks the app for a user it does not know; the backend's answer fills its cache
        // and the local user table.
        RongContext.getInstance().getUserInfoCache().get("10002");
        Await.until(() -> {
            // The name has to appear in the kit's cache and, as checked next, in DemoContext's
            // user table, so one lookup fills both.
            UserInfo user = RongContext.getInstance().getUserInfoCache().get("10002");
            return user != null && "小红".equals(user.getName());
        });
        assertEquals("小红", DemoContext.getInstance().getUserInfoById("10002").getName());
    }

    @Test
    public void homeConnectsWithTheBackendsTokenAndDropsAWrongOne() throws Exception {
        PkSupport.logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();

        // A stored token the chat server refuses: onTokenIncorrect only logs, no retry follows.
        PreferenceStore.putStringPref(ApiConstants.rmTokenKey, "im-stale");
        home.onEventMainThread(new RongIMInitEvent());
        // Idling the main looper runs any work already posted, so the negative checks that follow
        // are not made too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RongIMClient.getInstance().isConnected());
        assertFalse(home.getHandler().hasMessages(2));

        // Without a stored token, Home asks the backend for one, keeps it and connects.
        PreferenceStore.putStringPref(ApiConstants.rmTokenKey, "");
        home.onEventMainThread(new RongIMInitEvent());
        Await.until(() -> RongIMClient.getInstance().isConnected());
        assertEquals(Backend.operator("operator/imtoken", "uid", "10001"),
                PreferenceStore.getStringPref(ApiConstants.rmTokenKey));
        assertEquals("10001", RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void questionMessageNotifiesAndOpensTheQuestion() throws Exception {
        PkSupport.logInAndConnectIm();
        ImServer.deliver(Conversation.ConversationType.PRIVATE, "10002", "10002", MyQuestionMessage.obtain(
                "你的问题有了新回答", "{\"type\":\"question\",\"content\":{\"action\":3,\"link\":\"q1\",\"id\":\"q1\"}}"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // The last notification in the list is taken, which is the one posted for this message.
        Notification notification = notifications.get(notifications.size() - 1);
        assertEquals("你的问题有了新回答", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(QuestionDetailActivity.class.getName(), open.getComponent().getClassName());
        // The message's id field arrives under the quesion_id extra, with the key spelled as it is
        // here.
        assertEquals("q1", open.getStringExtra("quesion_id"));
    }
}
