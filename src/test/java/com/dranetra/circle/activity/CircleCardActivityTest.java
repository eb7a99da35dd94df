/*
 * Tests the card screen of circle 1: its description, rule and follower count, opening a host's
 * page, following and unfollowing, and the host editing the name in a dialog and the rule in
 * CircleRuleEditActivity. open returns only once the title has loaded. text looks views up inside
 * activity_frame rather than across the whole window. Which user logs in, if any, decides the
 * follow label and whether the edit icons show.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.activity.StudentMainPageActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class CircleCardActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    /** The card of circle 1, as the circle home opens it, once loaded. */
    static CircleCardActivity open() throws Exception {
        Intent intent = new Intent().putExtra("circle_id", "1");
        final CircleCardActivity activity = Robolectric.buildActivity(CircleCardActivity.class, intent).setup().get();
        final TextView title = text(activity, R.id.tv_title);
        // Loading is asynchronous; the test treats a loaded title as the sign that the rest of the
        // card is filled in.
        Await.until(() -> "初一".equals(title.getText().toString()));
        return activity;
    }

    static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(R.id.activity_frame).findViewById(id);
    }

    @Test
    public void showsTheCardAndItsMembersOpenTheirPages() throws Exception {
        CircleCardActivity activity = open();
        assertEquals("初一同学一起学习", text(activity, R.id.tv_card_content).getText().toString());
        assertEquals("友善交流，不发广告", text(activity, R.id.tv_rule_content).getText().toString());
        assertEquals("3", text(activity, R.id.tv_follow_num).getText().toString());
        // With no login the edit icon stays gone; only the host's login in the last test reaches
        // it.
        assertEquals(View.GONE, activity.findViewById(R.id.img_card_edit).getVisibility());
        ViewGroup hosts = (ViewGroup) activity.findViewById(R.id.circle_master_view);
        // Tapping the first host view starts the student page of user 10003 and passes the circle
        // id along.
        hosts.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentMainPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10003", page.getStringExtra("user_id"));
        assertEquals("1", page.getStringExtra("circle_id"));
    }

    @Test
    public void followsAndUnfollows() throws Exception {
        Session.login("13800000004");
        CircleCardActivity activity = open();
        final Button follow = (Button) activity.findViewById(R.id.btn_follow);
        assertEquals("已关注", follow.getText().toString());
        // Unfollowing flips the label and lowers the follower count from 3 to 2; clicking again
        // follows the circle back.
        follow.performClick();
        Await.until(() -> "关注".equals(follow.getText().toString()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(activity, R.id.tv_follow_num).getText().toString());
        follow.performClick();
        Await.until(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHostEditsTheNameAndTheRule() throws Exception {
        Session.login("13800000003");
        final CircleCardActivity activity = open();
        activity.findViewById(R.id.img_card_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) dialog.findViewById(R.id.edit_content);
        TextView words = (TextView) dialog.findViewById(R.id.tv_words);
        assertEquals("0/20", words.getText().toString());
        // A name of only spaces counts as empty: a toast shows and the dialog stays open.
        name.setText("   ");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The entry is 25 characters long, yet the counter reads 20/20, so input is cut off at 20
        // characters.
        name.setText("一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals("20/20", words.getText().toString());
        name.setText("初一数学互助");
        // A valid name is sent to the backend, and the card text changes only after the backend
        // answers, hence the wait.
        dialog.findViewById(R.id.tv_submit).performClick();
        final TextView card = text(activity, R.id.tv_card_content);
        Await.until(() -> "初一数学互助".equals(card.getText().toString()));

        activity.findViewById(R.id.img_rule_edit).performClick();
        // The rule icon starts a separate edit screen instead of a dialog; the test builds that
        // screen from the recorded intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", edit.getStringExtra("circle_id"));
        final CircleRuleEditActivity rule = Robolectric.buildActivity(CircleRuleEditActivity.class, edit).setup().get();
        // rightText acts as submit; with empty content it shows a toast and the screen stays open.
        rule.rightText.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rule.findViewById(R.id.edit_content)).setText("每天至少学习一小时");
        rule.rightText.performClick();
        Await.until(() -> rule.isFinishing());
        // Robolectric does not pass results between activities built separately, so the rule
        // screen's result code is handed back by hand, and the card then reloads its rule.
        shadowOf(activity).receiveResult(edit, shadowOf(rule).getResultCode(), null);
        final TextView ruleText = text(activity, R.id.tv_rule_content);
        Await.until(() -> "每天至少学习一小时".equals(ruleText.getText().toString()));
    }
}
