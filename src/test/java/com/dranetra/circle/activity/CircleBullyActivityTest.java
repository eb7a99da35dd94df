/*
 * Tests the ranking screen of circle 1 against the local backend, with CircleTests.fresh resetting
 * shared state for each test. open waits until the adapter holds three rows. followButton renders
 * a row through the adapter's getView to reach its follow button, so the button reflects the item
 * data at the moment of the call.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.CircleBullyAdapter;

@RunWith(RobolectricTestRunner.class)
public class CircleBullyActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    static CircleBullyActivity open() throws Exception {
        Intent intent = new Intent().putExtra("circle_id", "1");
        final CircleBullyActivity activity = Robolectric.buildActivity(CircleBullyActivity.class, intent).setup().get();
        // setup() returns before the ranking has loaded, so callers only receive the activity once
        // three members are listed.
        Await.until(() -> CircleBullyActivity.getAdapter(activity).getCount() == 3);
        return activity;
    }

    static Button followButton(CircleBullyActivity activity, int row) {
        CircleBullyAdapter adapter = CircleBullyActivity.getAdapter(activity);
        // With null convertView and parent, each call builds a new row view, so a button fetched
        // before a click does not show later changes; the tests fetch it again.
        return (Button) adapter.getView(row, null, null).findViewById(R.id.btn_follow);
    }

    @Test
    public void ranksTheMembersAndFollowsOne() throws Exception {
        Session.login("13800000001");
        final CircleBullyActivity activity = open();
        TextView mine = (TextView) activity.findViewById(R.id.activity_frame).findViewById(R.id.tv_content);
        // For user 13800000001 the header reads rank 2 with 35 circle points, and the first item
        // is the top-ranked member.
        assertEquals("第2名  圈积分 35", mine.getText().toString());
        assertEquals("学霸王", CircleBullyActivity.getAdapter(activity).getItems().get(0).username);
        // Row 1 has no follow button at all, while row 2 shows the already-followed label.
        assertEquals(View.GONE, followButton(activity, 1).getVisibility());
        assertEquals("已关注", followButton(activity, 2).getText().toString());

        // Each click toggles the follow: followState goes to "3" with a success toast and the
        // label changes, then a second click brings it back to "1".
        followButton(activity, 2).performClick();
        Await.until(() -> "3".equals(CircleBullyActivity.getAdapter(activity).getItems().get(2).followState));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", followButton(activity, 2).getText().toString());
        followButton(activity, 2).performClick();
        Await.until(() -> "1".equals(CircleBullyActivity.getAdapter(activity).getItems().get(2).followState));
    }

    @Test
    public void withoutARankTheHeaderSaysSo() throws Exception {
        // Without a login there is no rank, so the header's empty text shows instead.
        CircleBullyActivity activity = open();
        TextView empty = (TextView) activity.findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("你未关注本圈所以没有排名噢", empty.getText().toString());
    }
}
