/*
 * Tests a student's profile screen, built with a circle id and a user id. An empty user id makes
 * the screen finish during create. A logged-in user viewing user 10003 follows, unfollows, sets a
 * remark through a dialog and waits for rightIcon to show. The third test does no login of its own
 * and checks the head view's theme text and author.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** A student's profile page: follow, remark, the manager's menu; it needs a user id. */
@RunWith(RobolectricTestRunner.class)
public class StudentMainPageActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anEmptyUserIdFinishesTheScreen() {
        // Only create() is run because the screen must already be finishing at that step; setup()
        // would also start and resume it.
        StudentMainPageActivity page = Robolectric.buildActivity(StudentMainPageActivity.class,
                new Intent().putExtra("circle_id", "1").putExtra("user_id", "")).create().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aManagerFollowsRemarksAndSeesTheMenu() throws Exception {
        ModifyPhoneActivityTest.login("13800000001");
        StudentMainPageActivity page = Robolectric.buildActivity(StudentMainPageActivity.class,
                new Intent().putExtra("circle_id", "1").putExtra("user_id", "10003")).setup().get();
        TextView nick = (TextView) page.findViewById(R.id.tv_user_nick);
        Await.until(() -> "学霸王".equals(nick.getText().toString()));
        // rightIcon becoming visible is what this test takes as the manager's menu being offered
        // for this login.
        Await.until(() -> page.rightIcon.getVisibility() == View.VISIBLE);

        TextView follow = (TextView) page.findViewById(R.id.tv_comment_num);
        // Following is checked by change, not by a fixed number. The count text is remembered,
        // must differ after the first tap and must match again after the second.
        String before = follow.getText().toString();
        page.findViewById(R.id.ll_follow).performClick();
        Await.until(() -> !before.equals(follow.getText().toString()));
        // Tapped again, it goes back: follow and unfollow both work.
        page.findViewById(R.id.ll_follow).performClick();
        Await.until(() -> before.equals(follow.getText().toString()));

        page.findViewById(R.id.rl_remarks).performClick();
        // The dialog's views are reached from the root of its edit field, so the submit button is
        // found within that same dialog window.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.edit_content).getRootView();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("学霸");
        dialog.findViewById(R.id.tv_submit).performClick();
        TextView remark = (TextView) page.findViewById(R.id.tv_remarks_name);
        // The remark appears on the profile screen only after the dialog's submit, so the wait
        // covers the round trip to Backend.
        Await.until(() -> "学霸".equals(remark.getText().toString()));
    }

    @Test
    public void theHeadShowsTheThemesTextAndItsAuthor() throws Exception {
        StudentMainPageActivity page = Robolectric.buildActivity(StudentMainPageActivity.class,
                new Intent().putExtra("circle_id", "1").putExtra("user_id", "10003")).setup().get();
        View head = page.findViewById(R.id.post_detail_headview);
        TextView content = (TextView) head.findViewById(R.id.tv_content);
        Await.until(() -> "欢迎来到初一学霸圈".equals(content.getText().toString()));
        assertEquals("学霸王", ((TextView) head.findViewById(R.id.tv_username)).getText().toString());
    }
}
