/*
 * Follows one path from a student's profile to their topic list and on to a post. After login and
 * a reset of the circle data, tapping the topics entry starts TopicConversationListActivity, whose
 * adapter must hold exactly one topic. Tapping that topic starts CirclePostDetailActivity with the
 * topic's id and the circle id.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** A student's topics, opened from the profile page; a tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class TopicConversationListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheStudentsTopicsAndOpensOne() throws Exception {
        Session.login("13800000001");
        // The circle data is reset first, so the count of one topic checked below starts from the
        // reset state and not from what earlier tests changed.
        Backend.operator("operator/circle", "action", "reset");
        StudentMainPageActivity page = Robolectric.buildActivity(StudentMainPageActivity.class,
                new Intent().putExtra("circle_id", "1").putExtra("user_id", "10003")).setup().get();
        page.findViewById(R.id.tv_he_follow_topic_conversation).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        final TopicConversationListActivity topics = Robolectric.buildActivity(
                TopicConversationListActivity.class, open).setup().get();
        Await.until(() -> TopicConversationListActivity.getAdapter(topics).getCount() == 1);
        assertEquals("101", TopicConversationListActivity.getAdapter(topics).getItems().get(0).ctid);

        ((CustomListView) topics.findViewById(R.id.customListView)).getListView().getListView()
                .performItemClick(null, 1, 0);
        Intent post = shadowOf(topics).getNextStartedActivity();
        assertEquals(CirclePostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The topic id comes from the adapter item, and the circle id is passed on from the
        // profile's intent.
        assertEquals("101", post.getStringExtra("circle_theme_id"));
        assertEquals("1", post.getStringExtra("circle_id"));
    }
}
