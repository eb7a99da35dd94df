/*
 * Checks the tutoring-request history list. Requests are published and then accepted or finished
 * through TeacherSupport and backend operator calls, after which the activity is built and rows
 * are read from the laid-out list children. The tests cover three things: a reused row must not
 * keep an earlier teacher name after a refresh; a finished record and an untaken one must open
 * different screens; and clearing all records must leave the empty-state view.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyMicroGuidanceListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static ListView rows(MyMicroGuidanceListActivity screen) {
        // The inner ListView, whose adapter position 0 is the pull-to-refresh header.
        return ((CustomListView) screen.findViewById(R.id.customListView)).getListView().getRefreshableView();
    }

    /** The first record's row (after the pull-to-refresh header), or null before it is laid out. */
    private static View firstRow(MyMicroGuidanceListActivity screen) {
        ListView rows = rows(screen);
        // A child index is the adapter position minus the first visible position, so this targets
        // position 1, the newest record. getChildAt gives null while that row is not laid out.
        return rows.getChildAt(1 - rows.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        // A null row yields null, so the polled equals checks stay false until the row exists.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRequestNoTeacherTookShowsNoTeacher() throws Exception {
        TeacherSupport.logIn();
        String taken = TeacherSupport.publishTutor("英语从句怎么分？");
        // Marks the request as taken by teacher id 30002, so its row shows that teacher's name.
        Backend.operator("operator/tutoraccept", "tutor_id", taken, "t_id", "30002");
        MyMicroGuidanceListActivity screen = Robolectric.buildActivity(MyMicroGuidanceListActivity.class).setup().get();
        Await.until(() -> "李老师".equals(text(firstRow(screen), R.id.tv_usernick)));

        // A new request comes first after a pull-down; its row is the one that showed 李老师.
        TeacherSupport.publishTutor("现在完成时怎么用？");
        // Starts a pull-down reload, which puts the new request at the top.
        MyMicroGuidanceListActivity.getRefreshListView(screen).startRefresh();
        Await.until(() -> "现在完成时怎么用？".equals(text(firstRow(screen), R.id.tv_content)));
        // The row view that showed a teacher now holds an untaken request. An empty name shows the
        // field is reset rather than left over.
        assertEquals("", text(firstRow(screen), R.id.tv_usernick));
    }

    @Test
    public void opensBoardRecordsAndDetailsAndClearsAll() throws Exception {
        TeacherSupport.logIn();
        String untaken = TeacherSupport.publishTutor("分数怎么约分？");
        String board = TeacherSupport.publishTutor("二次函数的顶点怎么求？");
        // Accepting and then finishing the request makes it a board record; the untaken one stays
        // plain.
        Backend.operator("operator/tutoraccept", "tutor_id", board);
        Backend.operator("operator/tutorfinish", "tutor_id", board);

        MyMicroGuidanceListActivity screen = Robolectric.buildActivity(MyMicroGuidanceListActivity.class).setup().get();
        // The screen shows the cached list first: wait for the reply that holds the new records.
        Await.until(() -> "二次函数的顶点怎么求？".equals(text(firstRow(screen), R.id.tv_content)));
        // Row positions count the pull-to-refresh header; the newest record comes first.
        rows(screen).performItemClick(null, 1, 1);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(WhiteBoardActivityPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(board, play.getStringExtra("tutor_id"));
        // Position 2 is the older, untaken request. It opens the detail screen instead of the
        // board playback.
        rows(screen).performItemClick(null, 2, 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyMicroGuidanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(untaken, detail.getStringExtra("tutor_id"));

        // The detail screen is built from the very intent the tap produced, so it loads that
        // request's lines.
        MyMicroGuidanceDetailActivity lines = Robolectric.buildActivity(MyMicroGuidanceDetailActivity.class, detail)
                .setup().get();
        Await.until(() -> MyMicroGuidanceDetailActivity.getAdapter(lines).getCount() == 1);

        // The right button asks to clear all records, and the dialog's submit confirms it. The
        // list then shows its no-data view.
        screen.findViewById(R.id.bt_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Await.until(() -> ((CustomListView) screen.findViewById(R.id.customListView))
                .findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
