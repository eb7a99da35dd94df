/*
 * Tests the star-teacher answer screen against the local backend. The first test narrows the three
 * seeded teachers to one by choosing a grade from the card's popup, then opens that teacher's
 * detail screen from the list. The second test logs in and follows teacher 30002 through
 * TeacherTask. It then opens MyTeacherListActivity from the screen's right icon and checks the
 * followed and asked tabs. tabRows picks a tab's list, and teacherIds writes the ids of its data
 * rows as [a,b].
 */
package com.dranetra.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.activity.TeacherSupport;
import com.dranetra.teacher.fragment.MyStarTeacherListFragment;
import com.dranetra.teacher.model.StarTeacherModel;
import com.dranetra.teacher.views.ThreeOptionCardView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.AnswerAdapter;
import unnamed.ApiConstants;
import unnamed.ResultCallback;
import unnamed.TeacherTask;

@RunWith(RobolectricTestRunner.class)
public class StarTheacherAnswerActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ListView rows(StarTheacherAnswerActivity screen) {
        // Positions in this refreshable ListView include header rows, so data rows start at
        // getHeaderViewsCount().
        return StarTheacherAnswerActivity.getAnswerList(screen).getListView().getRefreshableView();
    }

    @Test
    public void aGradeFromItsPopupNarrowsTheStarTeachersAndARowOpensTheTeacher() throws Exception {
        StarTheacherAnswerActivity screen = Robolectric.buildActivity(StarTheacherAnswerActivity.class).setup().get();
        AnswerAdapter answers = StarTheacherAnswerActivity.getAnswerAdapter(screen);
        // Waits for the unfiltered first load of three teachers.
        Await.until(() -> answers.getCount() == 3);

        ThreeOptionCardView card = (ThreeOptionCardView) screen.findViewById(R.id.card_option);
        // The card's first option opens the grade popup, which the next lines read.
        card.getViews()[0].performClick();
        PopupWindow grades = StarTheacherAnswerActivity.getGradePopup(screen);
        assertTrue(grades.isShowing());
        // 高一, the seventh cell of the grade grid.
        ((GridView) grades.getContentView().findViewById(R.id.gridview)).performItemClick(null, 6, 6);
        Await.until(() -> answers.getCount() == 1);
        assertEquals("高一", card.getTextViews()[0].getText().toString());
        assertEquals("张老师", ((StarTeacherModel) answers.getItem(0)).name);

        ListView list = rows(screen);
        // The first data row sits right after the headers; after filtering it is the only teacher,
        // 张老师.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityTeacherDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the clicked teacher's id as the t_id extra.
        assertEquals("30003", detail.getStringExtra("t_id"));
    }

    @Test
    public void theFollowIconOpensTheFollowedAndTheAskedTeachers() throws Exception {
        // The follow and both tabs act for the logged-in user 10001.
        TeacherSupport.logIn();
        // A one-element array lets the anonymous callback set a flag the test can poll.
        final boolean[] followed = new boolean[1];
        TeacherTask follow = new TeacherTask(ApiConstants.followTeacherUrl);
        follow.setTeacherId("30002");
        follow.setCallback(new ResultCallback() {
            @Override
            public <T> void onSuccess(T result, int action) {
                followed[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        follow.request();
        // The follow finishes asynchronously, so the screen is opened only after its success
        // callback has run.
        Await.until(() -> followed[0]);

        StarTheacherAnswerActivity screen = Robolectric.buildActivity(StarTheacherAnswerActivity.class).setup().get();
        ((View) screen.rightIcon.getParent()).performClick();
        // The list screen is built from the intent the click started, as the system would launch
        // it.
        MyTeacherListActivity mine = Robolectric.buildActivity(MyTeacherListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView followedRows = tabRows(mine, 0);
        // Only checks that 30002 is among the followed ids, whatever else the tab lists.
        Await.until(() -> teacherIds(followedRows).contains("30002"));

        // rl_tab1 switches to the asked tab, which tabRows reads as fragment index 1.
        mine.findViewById(R.id.rl_tab1).performClick();
        ListView askedRows = tabRows(mine, 1);
        // The seed's user 10001 asked (bought) teacher 30001 only.
        Await.until(() -> "[30001]".equals(teacherIds(askedRows)));
        askedRows.performItemClick(null, askedRows.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityTeacherDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("30001", detail.getStringExtra("t_id"));
    }

    private static ListView tabRows(MyTeacherListActivity screen, int tab) {
        // Fragments are taken by their index in the manager's list, 0 for followed and 1 for
        // asked.
        MyStarTeacherListFragment fragment = (MyStarTeacherListFragment) screen.getSupportFragmentManager().getFragments().get(tab);
        return MyStarTeacherListFragment.getPullListView(fragment).getRefreshableView();
    }

    private static String teacherIds(ListView rows) {
        StringBuilder ids = new StringBuilder("[");
        // Walks only the positions between headers and footers; with one header and teachers 30001
        // and 30002 this gives [30001,30002].
        for (int i = rows.getHeaderViewsCount(); i < rows.getCount() - rows.getFooterViewsCount(); i++) {
            // The comma goes before every id except the one at the first data position.
            ids.append(i > rows.getHeaderViewsCount() ? "," : "").append(((StarTeacherModel) rows.getItemAtPosition(i)).t_id);
        }
        return ids.append("]").toString();
    }
}
