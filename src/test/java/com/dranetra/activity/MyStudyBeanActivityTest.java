/*
 * Checks the study-bean screen in two states. Logged in, it waits for the list adapter, then
 * checks the balance format and that the last row is the oldest entry. Logged out, it checks the
 * no-login panel's unclaimed-bean text and that its button opens the login screen.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.ApiConstants;
import unnamed.PreferenceStore;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MyStudyBeanActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsTheBalanceAndTheCashFlow() throws Exception {
        PkSupport.logIn();
        MyStudyBeanActivity beans = Robolectric.buildActivity(MyStudyBeanActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) beans.findViewById(R.id.pullToRefresh);
        // The adapter is set only after the balance and history reply arrives.
        Await.until(() -> list.getRefreshableView().getAdapter() != null);
        TextView count = (TextView) beans.findViewById(R.id.tv_my_study_bean_count);
        // The balance must be whole digits, two zero decimals and the unit; the text is passed as
        // the message so a failure shows it.
        assertTrue(count.getText().toString(), count.getText().toString().matches("\\d+\\.00学豆"));
        // The seed's oldest line comes last (the list holds one header row first).
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // The last adapter position holds the oldest entry, since the list runs newest first.
        View oldest = rows.getView(rows.getCount() - 1, null, list.getRefreshableView());
        assertEquals("注册赠送",
                ((TextView) oldest.findViewById(R.id.tv_item_study_bean_content)).getText().toString());
    }

    @Test
    public void loggedOutShowsTheUnclaimedBeansAndLogin() throws Exception {
        // Clearing the user and emptying the stored uid leaves the app logged out before the
        // screen is built.
        UserManager.getInstance().clear();
        PreferenceStore.putStringPref(ApiConstants.uidKey, "");
        MyStudyBeanActivity beans = Robolectric.buildActivity(MyStudyBeanActivity.class).setup().get();
        assertEquals(View.VISIBLE, beans.findViewById(R.id.ll_no_login).getVisibility());
        String unclaimed = ((TextView) beans.findViewById(R.id.tv_activity_no_login_wenzi_first)).getText().toString();
        // Any whole number may stand in the sentence; only its shape is checked.
        assertTrue(unclaimed, unclaimed.matches("你有\\d+学豆仍未领取"));
        // The login button must start the register/login screen.
        beans.findViewById(R.id.bt_login).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(beans).getNextStartedActivity().getComponent().getClassName());
    }
}
