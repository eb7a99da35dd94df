/*
 * Tests the task box list after a PkSupport login. The list is awaited until its adapter holds
 * five rows, one header and four tasks, and row() builds row views so their children can be
 * clicked. One test claims a finished task's reward and checks that two rows start the recharge
 * and sign-in screens. The other opens the invite-code row's dialog and confirms with nothing
 * typed. Both end with RechargeActivityTest.leave on the box.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class TaskBoxActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The row of the seed's n-th task (the list holds one header row first). */
    private static View row(ListView list, int n) {
        // Builds a fresh view from the adapter with no recycled view. Task index 0 maps to adapter
        // position 1, and clicks go to that view's own listeners.
        return list.getAdapter().getView(n + 1, null, list);
    }

    @Test
    public void claimsADoneTaskAndRowsOpenTheirScreens() throws Exception {
        PkSupport.logIn();
        TaskBoxActivity box = Robolectric.buildActivity(TaskBoxActivity.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.lv_task);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        // Seed tasks: sign-in, invite code, bind phone (user 10001 has a phone), recharge.
        row(list, 2).findViewById(R.id.tv_right_get_bean).performClick();
        Await.until(() -> ShadowToast.showedToast("领取成功"));

        // Each getNextStartedActivity consumes one intent, so the recharge row's intent is checked
        // before the sign-in row is clicked.
        row(list, 3).findViewById(R.id.rl_task).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        row(list, 0).findViewById(R.id.rl_task).performClick();
        assertEquals(SignCalendarActivity.class.getName(),
                shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        RechargeActivityTest.leave(box);
    }

    @Test
    public void aBlankInviteCodeToasts() throws Exception {
        PkSupport.logIn();
        TaskBoxActivity box = Robolectric.buildActivity(TaskBoxActivity.class).setup().get();
        ListView list = (ListView) box.findViewById(R.id.lv_task);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        row(list, 1).findViewById(R.id.rl_task).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.tv_confirm).performClick();
        // With the code left blank, confirming gives this toast rather than sending a request.
        assertEquals("邀请码不能为空！", ShadowToast.getTextOfLatestToast());
        RechargeActivityTest.leave(box);
    }
}
