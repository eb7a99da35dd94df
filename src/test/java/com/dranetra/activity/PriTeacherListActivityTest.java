/*
 * Checks the private-teacher list's filters. Each test builds the screen and waits for the three
 * unfiltered teachers. One picks a grade and subject in the popup and expects one teacher; the
 * other picks a service and expects two, then opens search from the more popup. Row counts exclude
 * the header.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PriTeacherListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static int count(PriTeacherListActivity screen) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // Only the header is subtracted; the list's count is taken as is.
        return rows.getCount() - rows.getHeaderViewsCount();
    }

    /** Taps the row showing the text in the list of the grade and subject popup. */
    private static void tap(int list, String text) {
        // Runs pending main-looper work so the popup's lists are laid out before their children
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView().findViewById(list);
        // Only laid-out child views are searched, not the whole adapter, so the wanted entry must
        // be on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Grade and subject rows use different label ids, chosen by which list is being
            // searched.
            TextView label = (TextView) rows.getChildAt(i).findViewById(list == R.id.lv_grade ? R.id.tv_grade : R.id.tv_subject);
            if (text.equals(label.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.rl_item).performClick();
            }
        }
    }

    @Test
    public void filtersByTeachingGradeAndSubject() throws Exception {
        PriTeacherListActivity screen = Robolectric.buildActivity(PriTeacherListActivity.class).setup().get();
        Await.until(() -> count(screen) == 3);
        screen.findViewById(R.id.rl_gradesub).performClick();
        // Grade first, then subject, within the same popup.
        tap(R.id.lv_grade, "初中");
        tap(R.id.lv_subject, "英语");
        // 李老师 teaches 初一英语.
        Await.until(() -> count(screen) == 1);
    }

    @Test
    public void listsTeachersFiltersByServiceAndOpensSearch() throws Exception {
        PriTeacherListActivity screen = Robolectric.buildActivity(PriTeacherListActivity.class).setup().get();
        Await.until(() -> count(screen) == 3);

        // 包周辅导: the two teachers with a weekly service.
        screen.findViewById(R.id.rl_service).performClick();
        ((ListView) PriTeacherListActivity.getServicePopup(screen).getContentView().findViewById(R.id.listview))
                .performItemClick(null, 2, 2);
        // Position 2 in the service popup's list selects the weekly service, which two teachers
        // offer.
        Await.until(() -> count(screen) == 2);

        screen.findViewById(R.id.iv_right).performClick();
        // The search entry in the more popup must start the teacher search screen.
        PriTeacherListActivity.getMorePopup(screen).getContentView().findViewById(R.id.tv_search).performClick();
        assertEquals(PriTeacherSearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
