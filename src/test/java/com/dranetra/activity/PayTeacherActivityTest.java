/*
 * Pays for a teacher's service with a card. The pay screen is built with service, teacher and name
 * extras and waits for its order. Its card row starts the card screen, where a card is added and
 * picked, and that screen's result is handed back by hand. The test then checks the card label,
 * pays, and expects the screen to finish with a success toast.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayTeacherActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aServicePaidWithACardChosenFromMyCards() throws Exception {
        PkSupport.logIn();
        // The intent the teacher detail builds for Wang's weekly service (teachers seed).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTeacherActivity.class);
        // Service id, teacher id and teacher name are the extras the pay screen reads to load its
        // order.
        intent.putExtra(PayTeacherActivity.SER_ID_EXTRA, "301");
        intent.putExtra(PayTeacherActivity.TEACHER_ID_EXTRA, "30001");
        intent.putExtra(PayTeacherActivity.TEACHER_NAME_EXTRA, "王老师");
        PayTeacherActivity pay = Robolectric.buildActivity(PayTeacherActivity.class, intent).setup().get();
        // The order loads asynchronously; paying before it exists would have nothing to act on.
        Await.until(() -> pay.order != null);

        // Card row -> my cards in choose mode: add a card there and pick it.
        pay.findViewById(R.id.rl_card).performClick();
        Intent choose = shadowOf(pay).getNextStartedActivity();
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class, choose).setup().get();
        // The right button on the card screen opens the add-card dialog.
        cards.findViewById(R.id.bt_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_card_num)).setText("CARD8003");
        add.findViewById(R.id.tv_confirm).performClick();
        ListView list = ((PullToRefreshListView) cards.findViewById(R.id.pullToRefresh)).getRefreshableView();
        int[] row = new int[1];
        Await.until(() -> {
            // Starts at position 1 to pass the header. It scans until a row shows the new card's
            // number text exactly once and keeps that index in row[0].
            for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (AskTeaMonthlyActivityTest.countText(list.getAdapter().getView(i, null, list), "卡号 8003") == 1) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Tapping the row in choose mode picks that card as the screen's result.
        list.performItemClick(null, row[0], row[0]);
        cards.finish();
        // receiveResult delivers the card screen's result code and intent to the pay screen, as
        // onActivityResult would.
        shadowOf(pay).receiveResult(choose, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The pay screen's card label now shows the chosen card's type.
        assertEquals("私人老师体验卡", ((TextView) pay.findViewById(R.id.tv_card_tips)).getText().toString());

        pay.findViewById(R.id.tv_pay_now).performClick();
        // The pay screen finishes itself after a successful purchase, which is the signal waited
        // for.
        Await.until(() -> pay.isFinishing());
        assertTrue(ShadowToast.showedToast("购买成功"));
        RechargeActivityTest.leave(pay);
    }
}
