/*
 * Exercises the screen for a single reply floor of post 102. It opens with the reply id, the post
 * id and a user id, the way a reply row opens it. The head view shows the floor, and the adapter
 * lists the replies under it. Sending from the input view adds one reply. An intent without a
 * reply id makes the screen finish during setup.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.ReplyDetailModel;
import com.dranetra.views.CustomInputView;
import com.dranetra.views.PostAnswerHeadView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PostAnswerDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    @Test
    public void showsTheThreadAndSendsAReplyToIt() throws Exception {
        // The account logged in here is the one the post test treats as the post's author.
        Session.login("13800000004");
        // As a reply row of post 102 opens it.
        Intent intent = new Intent().putExtra("ctrid", "201").putExtra("ctid", "102").putExtra("user_id", "10004");
        final PostAnswerDetailActivity activity = Robolectric.buildActivity(PostAnswerDetailActivity.class, intent).setup().get();
        // The single nested reply is the "谢谢！" that the post detail test finds under floor 0 of
        // post 102.
        Await.until(() -> PostAnswerDetailActivity.getAdapter(activity).getItems().size() == 1);
        PostAnswerHeadView head = PostAnswerDetailActivity.getHeadView(activity);
        assertEquals("移项再合并同类项", ((android.widget.TextView) head.findViewById(R.id.tv_content)).getText().toString());
        ReplyDetailModel.Reply answer = PostAnswerDetailActivity.getAdapter(activity).getItems().get(0);
        assertEquals("谢谢！", answer.content);

        // The head's answer button targets the floor itself, which is what the input sends to.
        head.findViewById(R.id.tv_answer).performClick();
        CustomInputView input = PostAnswerDetailActivity.getInputView(activity);
        input.getContentEdit().setText("不客气");
        input.findViewById(R.id.btn_send).performClick();
        // The new reply is appended after the existing one, giving two items.
        Await.until(() -> PostAnswerDetailActivity.getAdapter(activity).getItems().size() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        ReplyDetailModel.Reply mine = PostAnswerDetailActivity.getAdapter(activity).getItems().get(1);
        assertEquals("不客气", mine.content);
        assertEquals("10001", mine.puid);
    }

    @Test
    public void noReplyIdFinishesTheScreen() {
        // Built with no intent extras at all. Setup alone is enough to finish the screen.
        PostAnswerDetailActivity activity = Robolectric.buildActivity(PostAnswerDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
