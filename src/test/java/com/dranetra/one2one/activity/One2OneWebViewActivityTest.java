/*
 * Drives the one-to-one course page. `open` waits until the course price is shown, and `payWith`
 * completes the pay-type dialog and returns the screen it starts. Without a subject, paying first
 * needs a grade from a popup, which then becomes the subject. With a subject, paying goes straight
 * to the dialog. Other tests cover the web view pausing with the screen, a full course and paying
 * while logged out.
 */
package com.dranetra.one2one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.activity.PkSupport;
import com.dranetra.activity.RegisterLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class One2OneWebViewActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Opens a course page (as the course list would) and waits for its detail. */
    private static One2OneWebViewActivity open(String courseCode, String subject) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), One2OneWebViewActivity.class);
        intent.putExtra("title", "一对一课程");
        intent.putExtra("course_code", courseCode);
        intent.putExtra("subject", subject);
        One2OneWebViewActivity page = Robolectric.buildActivity(One2OneWebViewActivity.class, intent).setup().get();
        TextView price = (TextView) page.findViewById(R.id.tv_price);
        Await.until(() -> price.getText().length() > 0);
        return page;
    }

    /** Waits for the pay-type dialog, picks a row and confirms; returns the screen it starts. */
    private static Intent payWith(One2OneWebViewActivity page, int row) throws Exception {
        // The latest dialog may be an earlier one, so the wait also requires the wanted row to be
        // inside it.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(row) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Null when the confirm started nothing.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void withoutASubjectTheGradePopupLeadsToPayingFromTheBalance() throws Exception {
        PkSupport.logIn();
        // No login here would send the pay click to the login screen, as the last test shows.
        One2OneWebViewActivity page = open("C1001", null);
        page.findViewById(R.id.tv_pay).performClick();
        // Without a subject, paying shows the grade popup instead of the pay dialog.
        assertTrue(One2OneWebViewActivity.getPopupWindow(page).isShowing());
        View popup = One2OneWebViewActivity.getPopupWindow(page).getContentView();
        popup.findViewById(R.id.tv_grade_1).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();

        Intent order = payWith(page, R.id.rl_pay_xuedou);
        assertEquals(One2OneOrderPayActivity.class.getName(), order.getComponent().getClassName());
        // The bean row yields pay pattern 100, and the picked grade 1 becomes subject "1".
        assertEquals(100, order.getIntExtra("pay_pattern", 0));
        assertEquals("C1001", order.getStringExtra("course_code"));
        assertEquals("1", order.getStringExtra("subject"));
    }

    @Test
    public void withASubjectTheOrderGoesStraightToTheDirectPayChoice() throws Exception {
        PkSupport.logIn();
        One2OneWebViewActivity page = open("C1001", "2");
        page.findViewById(R.id.tv_pay).performClick();

        Intent order = payWith(page, R.id.rl_pay_zhijie);
        assertEquals(One2OneOrderPayActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("pay_pattern", -1));
        // The order's title comes from the course detail, not from the "一对一课程" passed to this
        // page.
        assertEquals("初一数学一对一", order.getStringExtra("title"));
        assertEquals("2", order.getStringExtra("subject"));
    }

    @Test
    public void leavingThePagePausesItsWebView() throws Exception {
        // Only pausing is checked, so no login, title or subject is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), One2OneWebViewActivity.class);
        intent.putExtra("course_code", "C1001");
        ActivityController<One2OneWebViewActivity> controller =
                Robolectric.buildActivity(One2OneWebViewActivity.class, intent).setup().pause();
        assertTrue(shadowOf((WebView) controller.get().findViewById(R.id.webview)).wasOnPauseCalled());
        // The remaining lifecycle steps are run so the screen is torn down.
        controller.stop().destroy();
    }

    @Test
    public void aCourseThatCannotBeBoughtToastsItsLimit() throws Exception {
        PkSupport.logIn();
        // The seed marks course C1002 as full, so paying only toasts the limit.
        One2OneWebViewActivity page = open("C1002", "6");
        page.findViewById(R.id.tv_pay).performClick();
        assertTrue(ShadowToast.showedToast("本期名额已满"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void payingLoggedOutOpensTheLogin() throws Exception {
        // This class has no reset rule, so the logged-out state is set here rather than taken from
        // whatever ran before.
        Session.logout();
        One2OneWebViewActivity page = open("C1001", "2");
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
