package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PriTeacherListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static int count(PriTeacherListActivity screen) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefresh)).getRefreshableView();
        return rows.getCount() - rows.getHeaderViewsCount();
    }

    @Test
    public void listsTeachersFiltersByServiceAndOpensSearch() throws Exception {
        PriTeacherListActivity screen = Robolectric.buildActivity(PriTeacherListActivity.class).setup().get();
        Await.until(() -> count(screen) == 3);

        // 包周辅导: the two teachers with a weekly service.
        screen.findViewById(R.id.rl_service).performClick();
        ((ListView) PriTeacherListActivity.getServicePopup(screen).getContentView().findViewById(R.id.listview))
                .performItemClick(null, 2, 2);
        Await.until(() -> count(screen) == 2);

        screen.findViewById(R.id.iv_right).performClick();
        PriTeacherListActivity.getMorePopup(screen).getContentView().findViewById(R.id.tv_search).performClick();
        assertEquals(PriTeacherSearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
