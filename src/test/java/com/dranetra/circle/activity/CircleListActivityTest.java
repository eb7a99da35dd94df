/*
 * Tests the circle list reached from the student-circle row of the discovery tab, and its empty
 * state. The discovery fragment is hosted in a plain FragmentActivity so that the row's click can
 * be captured as a started intent, which then builds the list screen.
 */
package com.dranetra.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.fragments.DiscoveryFragment;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.ModelInfo;

@RunWith(RobolectricTestRunner.class)
public class CircleListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    @Test
    public void listsTheCirclesAndOpensOne() throws Exception {
        // Discovery tab, the student-circle row.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryFragment discovery = new DiscoveryFragment();
        // commitNow attaches the fragment synchronously, so getView on the next line is not null.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        discovery.getView().findViewById(R.id.rl_student_circle).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        CircleListActivity activity = Robolectric.buildActivity(CircleListActivity.class, start).setup().get();
        final ListView list = ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView();
        // The banner is awaited as well because it takes a list position: with the header at 0 and
        // the banner at 1, position 2 is the first circle.
        Await.until(() -> CircleListActivity.getAdapter(activity).getCount() == 3
                && CircleListActivity.getTopBanner(activity) != null);

        // The list's own header and the banner come before the rows.
        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleStudyMainPageActivity.class.getName(), opened.getComponent().getClassName());
        // The circle home receives the whole circle as a serialized model, and this one has id 1.
        assertEquals("1", ((ModelInfo) opened.getSerializableExtra("circle_list_model")).id);
    }

    @Test
    public void noCirclesShowsTheEmptyView() throws Exception {
        // The operator call makes the backend answer with no circles, so the list shows its empty
        // text.
        Backend.operator("operator/circle", "empty", "1");
        CircleListActivity activity = Robolectric.buildActivity(CircleListActivity.class).setup().get();
        final CustomListView custom = (CustomListView) activity.findViewById(R.id.customListView);
        Await.until(() -> custom.getNoDataTextView().isShown());
        assertEquals("暂时没有相关内容", custom.getNoDataTextView().getText().toString());
    }
}
