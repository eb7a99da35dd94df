package com.dranetra.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.PkSupport;
import com.dranetra.activity.RefundActivity;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.ImServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import server.Backend;
import unnamed.SelectedItemState;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ConversationActivity openWithTeacher() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.dranetra/conversation/private?targetId=30001&title=T"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The title shown comes from the URI's title parameter, "T".
        assertEquals("T", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        return chat;
    }

    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text)).setText(text);
        // The text is typed into the IM kit's input and sent with its send button.
        chat.findViewById(io.rong.imkit.R.id.button1).performClick();
    }

    @Test
    public void teacherWhoBlocksMessagesRejectsTheText() throws Exception {
        PkSupport.logInAndConnectIm();
        // Relation 0 with blocked set to 1; the send is expected to fail with the blocking toast.
        Backend.operator("operator/chatrelation", "uid", "10001", "tid", "30001", "relation", "0", "blocked", "1");
        ConversationActivity chat = openWithTeacher();
        Await.until(() -> SelectedItemState.pendingId == 2);

        send(chat, "老师好");
        assertEquals("发送失败，老师已开启消息屏蔽！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidTeacherTakesTheTextAndTheSettingsLeadToRefund() throws Exception {
        PkSupport.logInAndConnectIm();
        // Relation 1 with topid "t9"; that topid is expected to travel on to the settings and
        // refund intents.
        Backend.operator("operator/chatrelation", "uid", "10001", "tid", "30001", "relation", "1", "topid", "t9");
        ConversationActivity chat = openWithTeacher();
        Await.until(() -> SelectedItemState.selectedId == 1);
        send(chat, "老师好");
        EditText input = (EditText) chat.findViewById(io.rong.imkit.R.id.rc_edit_text);
        // An emptied input is the sign that the send was accepted.
        Await.until(() -> input.getText().length() == 0);
        // The text reaches the teacher; the teacher's reply shows under the teacher's name.
        assertEquals("老师好", ((TextMessage) ImServer.sentTo("30001").get(0).getContent()).getContent());
        ImServer.deliver(Conversation.ConversationType.PRIVATE, "30001", "30001", TextMessage.obtain("请讲"));
        ListView messages = (ListView) chat.findViewById(io.rong.imkit.R.id.rc_list);
        // The delivered reply carries only "请讲", so the teacher name in the second row must come
        // from elsewhere in the app.
        Await.until(() -> messages.getAdapter().getCount() == 2 && "王老师".equals(((TextView) ((ViewGroup) messages
                .getAdapter().getView(1, null, messages)).getChildAt(0)).getText().toString()));

        chat.findViewById(R.id.bt_right).performClick();
        Intent settingsIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // The paid relation makes settings open with showPay true, and that makes the refund row
        // visible.
        assertTrue(settingsIntent.getBooleanExtra("showPay", false));
        assertEquals("t9", settingsIntent.getStringExtra("topid"));
        ConversationSettingActivity settings =
                Robolectric.buildActivity(ConversationSettingActivity.class, settingsIntent).setup().get();
        TextView name = (TextView) settings.findViewById(R.id.tv_name);
        // The name on the settings screen loads asynchronously, so the test polls for it.
        Await.until(() -> "王老师".equals(name.getText().toString()));

        View refund = settings.findViewById(R.id.rl_drawback);
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        Intent refundIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refundIntent.getComponent().getClassName());
        assertEquals("t9", refundIntent.getStringExtra("topid"));
    }

    /**
     * Depth-first search over the view tree for the first Button whose text equals the given text,
     * in child order; it returns null when there is none. contentEquals compares the CharSequence
     * without turning it into a String.
     */
    private static View findByText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedPictureReachesTheTeacherUploaded() throws Exception {
        PkSupport.logInAndConnectIm();
        Backend.operator("operator/chatrelation", "uid", "10001", "tid", "30001", "relation", "1", "topid", "t9");
        ConversationActivity chat = openWithTeacher();
        // The "图片" plugin button appears asynchronously, so the test polls before it taps.
        Await.until(() -> findByText(chat.getWindow().getDecorView(), "图片") != null);
        findByText(chat.getWindow().getDecorView(), "图片").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The gallery answers with a picture of its own (a content: address of this device).
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Await.until(() -> !ImServer.sentTo("30001").isEmpty());
        // The teacher gets the uploaded copy's address, not the student's device address.
        Uri remote = ((ImageMessage) ImServer.sentTo("30001").get(0).getContent()).getRemoteUri();
        // The remote URI's path names a local file, so its length of 3 shows the upload kept all
        // three bytes.
        assertEquals(3, new File(remote.getPath()).length());
    }

    @Test
    public void receivedContactNotificationShowsThroughTheAppsProvider() throws Exception {
        PkSupport.logInAndConnectIm();
        ConversationActivity chat = openWithTeacher();
        ImServer.deliver(Conversation.ConversationType.PRIVATE, "30001", "30001",
                ContactNotificationMessage.obtain("30001", "王老师已通过你的好友请求"));
        ListView messages = (ListView) chat.findViewById(io.rong.imkit.R.id.rc_list);
        // The contact notification renders as one row whose first child holds the message text.
        Await.until(() -> messages.getAdapter().getCount() == 1);
        ViewGroup row = (ViewGroup) messages.getAdapter().getView(0, null, messages);
        assertEquals("王老师已通过你的好友请求", ((TextView) row.getChildAt(0)).getText().toString());
    }
}
