/*
 * Tests the circle message list. The unread red dot on the circle list leads to it, a tap opens
 * the post, reply or user that a message refers to, and reading a message clears the dot on the
 * server. Messages come newest first, and list positions are one higher than adapter indexes, so
 * position 3 is index 2. Without a login the messages icon opens the login screen instead.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.PostModel;

@RunWith(RobolectricTestRunner.class)
public class CircleMessageListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    @Test
    public void theRedDotLeadsToTheMessagesAndATapReadsOne() throws Exception {
        Session.login("13800000001");
        CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        final View dot = circles.findViewById(R.id.img_new_point);
        // The dot shows only after the circle list's unread check returns, so the test waits for
        // it.
        Await.until(() -> dot.getVisibility() == View.VISIBLE);
        circles.findViewById(R.id.rl_right_1).performClick();
        Intent start = shadowOf(circles).getNextStartedActivity();
        assertEquals(CircleMessageListActivity.class.getName(), start.getComponent().getClassName());

        CircleMessageListActivity activity = Robolectric.buildActivity(CircleMessageListActivity.class, start).setup().get();
        final ListView list = ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView();
        Await.until(() -> CircleMessageListActivity.getMessageAdapter(activity).getCount() == 3);
        // Newest first: a follow, a reply to a post, a reply to a reply (the unread one).
        PostModel unread = CircleMessageListActivity.getMessageAdapter(activity).getItems().get(2);
        // Here authorAvatar holds the read mark: "0" before the tap and "1" after it, on the same
        // item object.
        assertEquals("0", unread.authorAvatar);
        // Position 3 is the third item, the reply to a reply, and it opens the answer detail with
        // reply id 201 and post id 102.
        list.performItemClick(null, 3, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostAnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("201", opened.getStringExtra("ctrid"));
        assertEquals("102", opened.getStringExtra("ctid"));
        assertEquals("1", unread.authorAvatar);

        // The server has it read: the red dot goes when the circle list comes back.
        CircleListActivity again = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        final View dotAgain = again.findViewById(R.id.img_new_point);
        Await.until(() -> dotAgain.getVisibility() == View.GONE);
    }

    @Test
    public void tapsOpenThePostAndTheUser() throws Exception {
        Session.login("13800000001");
        CircleMessageListActivity activity = Robolectric.buildActivity(CircleMessageListActivity.class).setup().get();
        final ListView list = ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView();
        Await.until(() -> CircleMessageListActivity.getMessageAdapter(activity).getCount() == 3);
        // Position 2, the reply to a post, opens post 103, and position 1, the follow, opens user
        // 10003's page.
        list.performItemClick(null, 2, 0);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CirclePostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("103", post.getStringExtra("circle_theme_id"));
        list.performItemClick(null, 1, 0);
        assertEquals("10003", shadowOf(activity).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void withoutALoginTheMessagesIconOpensLogin() throws Exception {
        // With no Session.login here, the circle list has no user, so the messages icon starts the
        // login screen.
        CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        circles.findViewById(R.id.rl_right_1).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(circles).getNextStartedActivity().getComponent().getClassName());
    }
}
