/*
 * Robolectric tests of the home screen against the local backend. They cover the tab chosen by
 * INTENT_SELECT_TAB_INDEX through newIntent, the icon set chosen by change_homepage_bground, and
 * the back key. They also cover the My and Discovery tabs for guests and logged-in users, the
 * offline dialog, the rate dialog and the reopening of a running tutoring session. Each test sets
 * the icon preference to 1 before building the activity and registers its controller through
 * started. closeScreens then takes every registered screen through pause, stop and destroy and
 * disconnects the chat client.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.chat.activity.TutorConversationActivity;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.OfflineDialog;
import unnamed.PreferenceStore;
import unnamed.UserManager;

/** The home screen's tabs, icon set and back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * JUnit builds a new test object for each test method, so this list holds only the current
     * test's controllers.
     */
    private final List<ActivityController<HomeActivity>> controllers = new ArrayList<>();

    /**
     * Records the controller for teardown and returns it unchanged, so building and registering
     * fit in one expression.
     */
    private ActivityController<HomeActivity> started(ActivityController<HomeActivity> controller) {
        controllers.add(controller);
        return controller;
    }

    /** Later tests must not meet this test's screens on the event bus, nor its chat connection. */
    @After
    public void closeScreens() {
        for (ActivityController<HomeActivity> controller : controllers) {
            // A screen whose setup threw before started was called is not in the list and is not
            // torn down here.
            controller.pause().stop().destroy();
        }
        RongIMClient.getInstance().disconnect();
    }

    @Test
    public void theIntentPicksTheTabAndTheIconSetFollowsThePref() throws Exception {
        // Theme 1 also keeps the home tab's endless breathing animation (theme 0) from running:
        // Robolectric's paused looper would never go idle.
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        ActivityController<HomeActivity> controller = started(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fm_homepage).getVisibility());
        assertEquals("拍照", ((TextView) home.findViewById(R.id.tv_homepage)).getText().toString());

        // A later start reaches this screen's onNewIntent (the tab extra is read there) only as
        // the manifest's launch mode makes the system reuse it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                home.getPackageManager().getActivityInfo(home.getComponentName(), 0).launchMode);
        // newIntent on the controller calls onNewIntent directly; index 4 selects the My tab, so
        // fm_my must show and fm_homepage must hide.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("INTENT_SELECT_TAB_INDEX", 4));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fm_my).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fm_homepage).getVisibility());
        // At least the home fragment and the My fragment are in the manager after the switch.
        assertTrue(home.getSupportFragmentManager().getFragments().size() >= 2);
    }

    @Test
    public void aTutoringSessionStillGoingReopensFromHome() throws Exception {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        TeacherSupport.logIn();
        // The operator call accepts the just-published request with t_id 30001 before home opens,
        // so the session is already running when the screen starts.
        String tutorId = TeacherSupport.publishTutor("一元二次方程怎么解？");
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        // Each poll takes one intent off the queue, so unrelated starts are thrown away until one
        // opens TutorConversationActivity for this tutor_id.
        Await.until(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && TutorConversationActivity.class.getName().equals(next.getComponent().getClassName())
                    && tutorId.equals(next.getStringExtra("tutor_id"));
        });
        // Ends the session this test opened, so no later test meets it still running.
        Backend.operator("operator/tutorfinish", "tutor_id", tutorId);
    }

    @Test
    public void backOnceToastsAndTwiceExits() {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        // The first press only toasts and leaves the screen running; the second, sent right after
        // with no clock movement, must finish it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void myTabShowsTheLoginHeaderOrTheUsersSummary() throws Exception {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        UserManager.getInstance().clear();
        ActivityController<HomeActivity> controller = started(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity home = controller.get();
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("INTENT_SELECT_TAB_INDEX", 4));
        // Idling the main looper runs the work the tab switch posted before the header is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.header_unlogined).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ModifyPhoneActivityTest.login("13800000029");
        // Home takes the login: it asks the backend for the IM token and the chat client connects.
        Await.until(() -> RongIMClient.getInstance().isConnected());
        // Pausing and resuming puts the screen through onResume again after the login, and the
        // header checks come after that.
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.header_logined).getVisibility());
        // The bean count is awaited rather than asserted, so it may fill in after the resume.
        Await.until(() -> "(40豆)".equals(((TextView) home.findViewById(R.id.tv_right_xuedou)).getText().toString()));
        assertEquals("小华", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        home.findViewById(R.id.header_logined).performClick();
        assertEquals(MyMaterialActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyWith250ShowsTheOfflineDialogThatLogsOut() throws Exception {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        ModifyPhoneActivityTest.login("13800000001");
        ActivityController<HomeActivity> controller = started(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity home = controller.get();
        // The phone is marked offline only after setup, so the screen builds normally and the
        // offline reply comes on the later tab switch.
        Backend.markOffline("13800000001");
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("INTENT_SELECT_TAB_INDEX", 4));
        // HomeActivity opens the dialog 500 ms after the event: the clock has to move.
        Await.until(() -> {
            // Each poll moves the paused clock on by 100 ms, so the 500 ms delay is crossed after
            // about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof OfflineDialog && ShadowDialog.getLatestDialog().isShowing();
        });

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming must empty both the stored uid and the in-memory one and start
        // RegisterLoginActivity with selectIndex 1; the default of 0 given to getIntExtra means
        // the extra must be present to pass.
        assertEquals("", PreferenceStore.getStringPref(ApiConstants.uidKey));
        assertEquals("", UserManager.getInstance().getUid());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("selectIndex", 0));
    }

    @Test
    public void discoveryInvitesOnlyWithAGiftScore() throws Exception {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        UserManager.getInstance().clear();
        ActivityController<HomeActivity> controller = started(Robolectric.buildActivity(HomeActivity.class).setup());
        HomeActivity home = controller.get();
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("INTENT_SELECT_TAB_INDEX", 3));
        // Runs the tab switch's pending fragment transactions, so the Discovery views exist for
        // findViewById.
        home.getSupportFragmentManager().executePendingTransactions();
        // Before setup/userconfig has answered, the gift score is 0.
        PreferenceStore.putIntPref("SP_STU_INVITE_GIFT_SCORE", 0);
        home.findViewById(R.id.rl_share_to_friend).performClick();
        assertEquals("获取参数失败，请确认能正常联网，重启应用后再试。", ShadowToast.getTextOfLatestToast());

        // The score is awaited at 20 before the second tap; with it set and a user logged in, the
        // tap must show a share dialog whose title carries the invite code.
        Await.until(() -> PreferenceStore.getIntPref("SP_STU_INVITE_GIFT_SCORE") == 20);
        ModifyPhoneActivityTest.login("13800000029");
        home.findViewById(R.id.rl_share_to_friend).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sh_title) != null);
        assertEquals("邀请码:19003", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sh_title))
                .getText().toString());

        home.findViewById(R.id.rl_task_beans).performClick();
        assertEquals(TaskBoxActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeTabsEntriesOpenTheirScreens() throws Exception {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        home.findViewById(R.id.iv_camera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        // The camera is started by action string, not by class, and must carry return_action as an
        // extra.
        assertEquals("dranetra.action.camera.student", camera.getAction());
        assertEquals("dranetra.action.search", camera.getStringExtra("return_action"));

        home.findViewById(R.id.iv_askteacher).performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(AskTeacherActivity.class.getName(), ask.getComponent().getClassName());
        // Only the homework entry sets start_check_homework; the ask entry must lack it or hold
        // false.
        assertFalse(ask.getBooleanExtra("start_check_homework", false));
        home.findViewById(R.id.iv_checkhomework).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("start_check_homework", false));

        TextView winter = (TextView) home.findViewById(R.id.tv_hjzy);
        // The entry is clicked only once its label shows the text the test expects.
        Await.until(() -> "寒假作业".equals(winter.getText().toString()));
        winter.performClick();
        assertEquals(ActivityHanJiaZouYe.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRateDialogShowsTheDayAfterTheFirstStart() {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        PreferenceStore.putBooleanPref("SP_HAS_SHOW_GOTOMARGET", false);
        // The first start is stored as 24 * 3600 * 1000 = 86,400,000 ms before now, one day back,
        // with the rate dialog not yet shown, so the dialog must appear during setup; its evaluate
        // button must open the market details link for this package.
        PreferenceStore.putLongPref("SP_FIRST_STARTHOME_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L);
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class).setup()).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_evaluate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
