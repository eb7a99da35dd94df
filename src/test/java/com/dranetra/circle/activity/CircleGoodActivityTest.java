/*
 * Tests the essence-post list, which is opened only by tapping the essence row on the circle home,
 * because the list reads its circle from state the home keeps. openFrom waits for the home's study
 * model, taps the row and builds the list from the intent that was started. One test opens a post
 * from the list, and the other checks the empty text.
 */
package com.dranetra.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class CircleGoodActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    /** The essence list reads its circle from the token the circle home keeps, so it opens from there. */
    static CircleGoodActivity openFrom(String cid, String category) throws Exception {
        final CircleStudyMainPageActivity home = CircleStudyMainPageActivityTest.open(cid, category);
        // Waiting for the study model keeps the tap from happening before the home holds the
        // circle state that the list reads.
        Await.until(() -> CircleStudyMainPageActivity.getStudyModel(home) != null);
        home.findViewById(R.id.rl_essence).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CircleGoodActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheEssencePostsAndOpensOne() throws Exception {
        final CircleGoodActivity activity = openFrom("1", "1");
        final ListView list = ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView();
        Await.until(() -> CircleGoodActivity.getAdapter(activity).getCount() == 2);
        // List position 2 maps to adapter index 1, one row further down, as the check against item
        // 1 below shows.
        list.performItemClick(null, 2, 0);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CirclePostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post screen gets the item's ctid as circle_theme_id, together with the circle id.
        assertEquals(CircleGoodActivity.getAdapter(activity).getItems().get(1).ctid, post.getStringExtra("circle_theme_id"));
        assertEquals("1", post.getStringExtra("circle_id"));
    }

    @Test
    public void noEssenceShowsTheEmptyText() throws Exception {
        // Circle 3 in category 2 has no essence posts on the backend, so the no-data text shows
        // instead of rows.
        CircleGoodActivity activity = openFrom("3", "2");
        final CustomListView custom = (CustomListView) activity.findViewById(R.id.customListView);
        Await.until(() -> custom.getNoDataTextView().isShown());
        assertEquals("暂时没有精华帖哦", custom.getNoDataTextView().getText().toString());
    }
}
