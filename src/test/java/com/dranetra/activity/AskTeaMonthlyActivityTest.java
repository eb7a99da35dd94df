/*
 * Robolectric tests of the monthly-plan screen, run against the local backend that Backend.start
 * brings up before any test. openWithPlans builds the activity and holds the test until both of
 * its plan look-ups are filled in. gradeSheet then presses the buy button and returns the content
 * of the newest popup window. One test clears any login and expects the sheet's confirm to route
 * to RegisterLoginActivity. The other logs in, sees the refusal toast for a grade with no plan,
 * binds a card, and follows the started intent into the purchase-record list, where countText
 * searches a row's view tree for the new plan's name.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.PreferenceStore;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AskTeaMonthlyActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Both getMonthlyInfo and getDefaultMonthlyInfo must be non-null before this returns, so the
     * sheet opened afterwards works from loaded plan data and not from a screen whose look-ups are
     * still outstanding.
     */
    private static AskTeaMonthlyActivity openWithPlans() throws Exception {
        AskTeaMonthlyActivity monthly = Robolectric.buildActivity(AskTeaMonthlyActivity.class).setup().get();
        Await.until(() -> AskTeaMonthlyActivity.getMonthlyInfo(monthly) != null
                && AskTeaMonthlyActivity.getDefaultMonthlyInfo(monthly) != null);
        return monthly;
    }

    /** The buy button opens the grade sheet. */
    private static View gradeSheet(AskTeaMonthlyActivity monthly) {
        monthly.findViewById(R.id.tv_imemed_pay).performClick();
        // The popup is read from the application's shadow as the latest one shown, so the click
        // above must be what opened it; a second call returns the second sheet.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return sheet.getContentView();
    }

    @Test
    public void buyingAsksForLoginFirst() throws Exception {
        // Logged out: an earlier test's login may still be held in memory and in the preferences.
        UserManager.getInstance().clear();
        // Both the in-memory user and the stored uid are emptied, covering both places the comment
        // above names.
        PreferenceStore.putStringPref(ApiConstants.uidKey, "");
        AskTeaMonthlyActivity monthly = openWithPlans();
        // Confirming while logged out must start RegisterLoginActivity; getNextStartedActivity
        // takes the oldest unread started intent, so the activity must not have started anything
        // else before this click.
        gradeSheet(monthly).findViewById(R.id.tv_confirm_selegra).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(monthly).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGradeWithoutAPlanToastsAndAPlanCardIsBound() throws Exception {
        PkSupport.logIn();
        AskTeaMonthlyActivity monthly = openWithPlans();
        // The sheet opens on primary school's monthly plan, which the seed does not sell.
        gradeSheet(monthly).findViewById(R.id.tv_confirm_selegra).performClick();
        assertEquals(monthly.getString(R.string.toast_bind_atm_sele_gra), ShadowToast.getTextOfLatestToast());

        monthly.findViewById(R.id.tv_bind_card).performClick();
        View bind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) bind.findViewById(R.id.et_card_num)).setText("plan 9001");
        // The success toast is awaited rather than asserted, so the bind result may arrive after
        // the click returns.
        bind.findViewById(R.id.tv_confirm_bind).performClick();
        Await.until(() -> ShadowToast.showedToast(monthly.getString(R.string.toast_bind_atm_succeed)));

        // The records screen is built from the intent the monthly screen started after binding, so
        // it opens with whatever extras that intent carries.
        AskTeaMonBuyRecordListActivity records = Robolectric.buildActivity(AskTeaMonBuyRecordListActivity.class,
                shadowOf(monthly).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.pullToRefresh);
        // At least two items are required: the header row plus one plan row.
        Await.until(() -> list.getRefreshableView().getAdapter() != null
                && list.getRefreshableView().getAdapter().getCount() >= 2);
        // The newest plan comes first, after the list's header row.
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // Row 1 is the first data row because position 0 is the header; exactly one TextView in it
        // must read the plan name, so a row repeating the name in two views would fail too.
        assertEquals(1, countText(rows.getView(1, null, list.getRefreshableView()), "初中包次卡"));
    }

    /**
     * Counts the TextViews in a view tree whose text equals the given string exactly. A TextView,
     * EditText and Button included, yields 1 or 0 and is not searched further; a ViewGroup sums
     * its children recursively; any other view yields 0. For a layout holding two TextViews, one
     * of which reads the plan name, the result is 1.
     */
    static int countText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        }
        int found = 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found += countText(group.getChildAt(i), text);
            }
        }
        return found;
    }
}
