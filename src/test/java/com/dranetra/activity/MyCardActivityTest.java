/*
 * Tests the card screen, opened through its static start helpers from a bare host activity whose
 * started intent then builds the screen. Adding a card goes through a password dialog that rejects
 * empty input, a wrong password and an expired card before it binds a valid one. After binding,
 * the reloaded list shows the new card exactly once. Opened for choosing with a card already
 * chosen, the screen returns that card as its OK result when closed without a tap.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void addingACardChecksThePasswordAndListsTheCard() throws Exception {
        PkSupport.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only fires an intent from the host; the screen is then built from that intent, the
        // way the system would start it.
        MyCardActivity.start(host);
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        cards.findViewById(R.id.bt_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.et_card_num);
        TextView tip = (TextView) dialog.findViewById(R.id.tv_password_tip);

        // An empty password is rejected at once, so no wait is needed; the two wrong passwords go
        // to the backend and need Await.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入卡券密码!", tip.getText().toString());
        password.setText("CARD0000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> "卡密不对哦！".equals(tip.getText().toString()));
        password.setText("CARD8002");
        dialog.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> "此卡已过期！".equals(tip.getText().toString()));

        password.setText("CARD8001");
        dialog.findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> ShadowToast.showedToast("成功绑定卡券！"));
        ListView list = ((PullToRefreshListView) cards.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // The reloaded list (after its header row) holds the bound card.
        Await.until(() -> {
            int found = 0;
            // The null check covers polls made before the adapter is set, and requiring exactly
            // one match also fails if the card is listed twice.
            for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                found += AskTeaMonthlyActivityTest.countText(list.getAdapter().getView(i, null, list), "卡号 8001");
            }
            return found == 1;
        });
    }

    @Test
    public void goingBackFromChoosingReturnsTheCardChosenBefore() throws Exception {
        PkSupport.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCardActivity.start(host);
        MyCardActivity mine = Robolectric.buildActivity(MyCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        for (String password : new String[] {"CARD8004", "CARD8005"}) {
            mine.findViewById(R.id.bt_right).performClick();
            Dialog dialog = MyCardActivity.getAddCardDialog(mine);
            ((EditText) dialog.findViewById(R.id.et_card_num)).setText(password);
            dialog.findViewById(R.id.tv_confirm).performClick();
            // Each round waits for its dialog to close, so the second card is added only after the
            // first one was bound.
            Await.until(() -> !dialog.isShowing());
        }

        // Card 8005 (30 days) sorts after 8004 (400 days); leaving without a tap keeps it.
        MyCardActivity.startForChoose(host, 1, 8005, 1);
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) cards.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // Waiting for more than two entries makes sure both cards have loaded before the screen is
        // left.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Finishing without tapping a row must still set RESULT_OK and the id of the card chosen
        // before.
        cards.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        assertEquals("8005", shadowOf(cards).getResultIntent().getStringExtra("SELECT_CARD_ID"));
    }
}
