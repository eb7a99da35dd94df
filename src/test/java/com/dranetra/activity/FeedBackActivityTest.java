/*
 * One Robolectric test of the feedback screen, run with the user logged in and connected to IM.
 * The backend operator first puts one reply into the user's feedback box, so the list starts at
 * one item. An empty send is refused with a toast, and a real send grows the list to two and
 * clears the input. A newly built screen then loads the box again and shows both.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void sentTextJoinsTheRepliesAndEmptyTextToasts() throws Exception {
        PkSupport.logInAndConnectIm();
        // Seeded before the screen is built, so the first load already holds this message.
        Backend.operator("operator/chatmessage", "uid", "10001", "box", "x3", "content", "谢谢反馈");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        Await.until(() -> FeedBackActivity.getAdapter(feedback) != null);
        assertEquals(1, FeedBackActivity.getAdapter(feedback).getCount());

        feedback.findViewById(R.id.tv_rply).performClick();
        // No Await here: the empty-text refusal must happen inside the click.
        assertEquals("提交内容不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_reply)).setText("题目看不清");
        feedback.findViewById(R.id.tv_rply).performClick();
        Await.until(() -> FeedBackActivity.getAdapter(feedback).getCount() == 2);
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_reply)).getText().toString());
        // The backend keeps the sent text in the feedback box x3.
        FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The second screen loads the box on its own, so its count of 2 reflects what the backend
        // kept, not the first screen's local list.
        Await.until(() -> FeedBackActivity.getAdapter(again) != null);
        assertEquals(2, FeedBackActivity.getAdapter(again).getCount());
    }
}
