/*
 * Drives the circle home screen: its header, its post list, sorting, grade switching, following,
 * signing in and its entry rows. `open` hands in a circle model the way the circle list does.
 * `post` and `posts` read the theme adapter directly, so adapter indexes never include the list's
 * header rows. `open` does not wait, so each test waits for the data it checks. The `fresh` rule
 * resets the seed data and the session around every test.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.CustomListView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.ModelInfo;

@RunWith(RobolectricTestRunner.class)
public class CircleStudyMainPageActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    /** The circle home as the circle list opens it (the category travels in "time"). */
    static CircleStudyMainPageActivity open(String cid, String category) {
        ModelInfo circle = new ModelInfo();
        circle.id = cid;
        circle.time = category;
        Intent intent = new Intent().putExtra("circle_list_model", circle);
        // The screen is set up and returned without waiting for any load.
        return Robolectric.buildActivity(CircleStudyMainPageActivity.class, intent).setup().get();
    }

    /**
     * `index` counts adapter items, not list positions. List positions also count two header rows.
     */
    static ThemeListModel.ThemeModel post(CircleStudyMainPageActivity activity, int index) {
        return CircleStudyMainPageActivity.getThemeAdapter(activity).getItems().get(index);
    }

    static int posts(CircleStudyMainPageActivity activity) {
        return CircleStudyMainPageActivity.getThemeAdapter(activity).getCount();
    }

    @Test
    public void showsTheHeaderAndThePostsBySortAndGrade() throws Exception {
        final CircleStudyMainPageActivity activity = open("1", "1");
        // The custom list wraps an inner view whose own `getListView` yields the real `ListView`.
        final ListView list = ((CustomListView) activity.findViewById(R.id.customListView)).getListView().getListView();
        // Circle 1 of the seed has three posts.
        Await.until(() -> posts(activity) == 3);
        // The list's own header, then the circle's.
        final TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
        // For header positions, `ListView` returns the header view itself, so this `TextView` is
        // the live title that is clicked and polled later.
        assertEquals("初一", title.getText().toString());
        // With no user logged in, the follow button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_follow).getVisibility());
        // The pinned post first, then by the latest reply.
        assertEquals("101", post(activity, 0).ctid);
        assertEquals("102", post(activity, 1).ctid);
        assertEquals("103", post(activity, 2).ctid);
        // Position 3 is two header rows plus adapter index 1, so the click opens post 102.
        list.performItemClick(null, 2 + 1, 0);
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra("circle_theme_id"));

        // Newest posts first: the list is loaded again, not appended to.
        ListView sorts = (ListView) CircleStudyMainPageActivity.getPopupWindow(activity).getContentView().findViewById(R.id.listview);
        sorts.performItemClick(null, 0, 0);
        // With newest first the order becomes 101, 103, 102: the pinned post stays first and the
        // rest follow by creation. A count still at three shows the list was replaced.
        Await.until(() -> posts(activity) == 3 && "103".equals(post(activity, 1).ctid));
        assertEquals("101", post(activity, 0).ctid);

        // The grade dialog lists the circles of the category; picking one loads it.
        title.performClick();
        // The grade dialog lists the two circles of category 1. Row 1 switches the header to the
        // second one.
        Dialog grades = ShadowDialog.getLatestDialog();
        ListView gradeList = (ListView) grades.findViewById(R.id.listview);
        assertEquals(2, gradeList.getAdapter().getCount());
        gradeList.performItemClick(null, 1, 1);
        Await.until(() -> "初二".equals(title.getText().toString()));
    }

    @Test
    public void followingShowsTheLevelAndSigningInAddsScore() throws Exception {
        Session.login("13800000001");
        // Circle 3 in category 2, which this account does not yet follow.
        final CircleStudyMainPageActivity activity = open("3", "2");
        final View follow = activity.findViewById(R.id.btn_follow);
        final TextView level = (TextView) activity.findViewById(R.id.tv_level);
        // Clicks are made only after the circle's model has loaded.
        Await.until(() -> CircleStudyMainPageActivity.getStudyModel(activity) != null);
        follow.performClick();
        Await.until(() -> follow.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A new follower starts at "Level1".
        assertEquals("Level1", level.getText().toString());

        activity.findViewById(R.id.rl_circle_sign).performClick();
        // The first sign-in of the day adds 2 points. A second one on the same day is refused with
        // its own toast.
        Await.until(() -> "签到成功，圈积分+2".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.rl_circle_sign).performClick();
        Await.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHeaderOpensTheCardRankingEssenceAndNewPost() throws Exception {
        Session.login("13800000001");
        final CircleStudyMainPageActivity activity = open("1", "1");
        Await.until(() -> CircleStudyMainPageActivity.getStudyModel(activity) != null);
        // For this account in circle 1, the level row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_level).getVisibility());
        View[] rows = {activity.findViewById(R.id.rl_circle_card), activity.findViewById(R.id.rl_circle_bully),
                activity.findViewById(R.id.rl_essence), activity.rightIcon};
        Class<?>[] screens = {CircleCardActivity.class, CircleBullyActivity.class, CircleGoodActivity.class, PostSendActivity.class};
        // Rows and screens pair by index. Each click is read off before the next one, and every
        // entry carries circle id "1".
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("1", opened.getStringExtra("circle_id"));
        }
    }

    @Test
    public void withoutALoginFollowAndSignOpenLogin() throws Exception {
        final CircleStudyMainPageActivity activity = open("1", "1");
        final View follow = activity.findViewById(R.id.btn_follow);
        // Waits for the shown button and the loaded model, so the clicks below act on a ready
        // screen.
        Await.until(() -> follow.getVisibility() == View.VISIBLE && CircleStudyMainPageActivity.getStudyModel(activity) != null);
        follow.performClick();
        // Without a login, following and signing in open the login screen instead of calling the
        // backend.
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_circle_sign).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
