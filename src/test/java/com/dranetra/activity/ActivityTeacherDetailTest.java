/*
 * Checks the teacher profile screen for teacher 30001, whose name 王老师 is served by the local
 * backend. Every test opens the profile through open(), which waits for that name before
 * returning. The tests then cover following and unfollowing with the fan count, buying the weekly
 * service, and the exit prompt when an unpaid order is stored. A last test opens the certificate
 * screen and the comment list from the profile.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ActivityTeacherDetailTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Builds the screen with the t_id extra and returns only after the backend reply has filled in
     * the teacher name, so callers can read other fields of the profile at once.
     */
    private static ActivityTeacherDetail open(String tid) throws Exception {
        ActivityTeacherDetail screen = Robolectric.buildActivity(ActivityTeacherDetail.class,
                new Intent().putExtra("t_id", tid)).setup().get();
        Await.until(() -> "王老师".equals(((TextView) screen.findViewById(R.id.tv_name)).getText().toString()));
        return screen;
    }

    @Test
    public void followsUnfollowsAndBuysWeekly() throws Exception {
        TeacherSupport.logIn();
        ActivityTeacherDetail screen = open("30001");
        TextView fans = (TextView) screen.findViewById(R.id.tv_fans_num);
        // The fan count starts at 0 for this teacher, so the follow and unfollow clicks below step
        // it 0 → 1 → 0.
        assertEquals("0", fans.getText().toString());

        screen.findViewById(R.id.rl_follow).performClick();
        Await.until(() -> "1".equals(fans.getText().toString()));
        screen.findViewById(R.id.rl_follow).performClick();
        Await.until(() -> "0".equals(fans.getText().toString()));

        // The weekly purchase opens the payment screen for service 301. The unpaid-order test
        // reuses that service id.
        screen.findViewById(R.id.bt_buy_week).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayTeacherActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("301", pay.getStringExtra("ser_id"));
    }

    @Test
    public void leavingWithAnUnpaidOrderAsksAndCancelsIt() throws Exception {
        TeacherSupport.logIn();
        ActivityTeacherDetail screen = open("30001");
        // Stores order-1 under the payment screen's order key for service 301 (TOP_ID_EXTRA +
        // "301"). This makes the profile believe an unpaid order exists.
        PreferenceStore.putStringPref(PayTeacherActivity.TOP_ID_EXTRA + "301", "order-1");

        // With a stored order, the back button asks first instead of closing.
        screen.findViewById(R.id.bt_left).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("你的订单将不做保留？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Confirming sends the cancel request. The screen finishes only after the backend reports
        // 取消成功.
        ask.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void opensTheCertificatesAndTheComments() throws Exception {
        // No log-in here: the certificate and comment screens also open for a guest.
        ActivityTeacherDetail screen = open("30001");
        screen.findViewById(R.id.rl_cert).performClick();
        Intent certs = shadowOf(screen).getNextStartedActivity();
        // The started intent is built into a real activity, so the certificate screen runs its own
        // request.
        MyCertificationActivity certScreen = Robolectric.buildActivity(MyCertificationActivity.class, certs).setup().get();
        // 教师资格证 is the certificate heading, and 未认证 shows that the title certificate is not
        // verified.
        Await.until(() -> "教师资格证".equals(((TextView) certScreen.findViewById(R.id.tv_tea)).getText().toString()));
        assertEquals("未认证", ((TextView) certScreen.findViewById(R.id.tv_zhicheng_desc)).getText().toString());

        // Starts the comment list the same way the app does, then builds the intent that call
        // produced.
        CommentTeaListActivity.start(screen, "30001");
        CommentTeaListActivity comments = Robolectric.buildActivity(CommentTeaListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) comments.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // Header rows are not data, so they are subtracted. One comment row is expected.
        Await.until(() -> rows.getCount() - rows.getHeaderViewsCount() == 1);
    }
}
