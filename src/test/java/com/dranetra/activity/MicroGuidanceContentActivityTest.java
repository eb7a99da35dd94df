/*
 * Drives the tutoring request flow screen by screen. The question text goes from the content
 * screen to the grade screen, which adds grade and subject. The price screen then posts the
 * request and opens the detail screen, where an accept sent through the backend's operator
 * endpoint starts the conversation. Each next screen is built from the intent the previous one
 * started, so the extras checked along the way are the ones that carry the data. Separate tests
 * cover a balance below the price, which leads to recharge, and the 100-character limit on the
 * question text.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;
import com.dranetra.chat.activity.MicroGuidanceConversationActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MicroGuidanceContentActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The screen the intent names, built the way the system would start it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the component first makes a wrong hand-off fail here, instead of building the
        // expected screen from an intent meant for another.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits as Await.until does, letting the detail screen's one-second status ticks run. */
    private static void tick(Callable<Boolean> done) throws Exception {
        Await.until(() -> {
            // Each poll moves the main looper's clock forward one second, so callbacks posted to
            // it with a delay run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.call();
        });
    }

    @Test
    public void textGradeAndPriceArePublishedUntilATeacherTakesIt() throws Exception {
        // This user gets through to the detail screen at price 20, unlike the user in the recharge
        // test below.
        Session.login("13800000001");
        MicroGuidanceContentActivity content = Robolectric.buildActivity(MicroGuidanceContentActivity.class).setup().get();
        ((TextView) content.findViewById(R.id.et_content)).setText("二次函数的顶点怎么求？");
        content.findViewById(R.id.bt_right).performClick();
        Intent toGrade = shadowOf(content).getNextStartedActivity();
        assertEquals("二次函数的顶点怎么求？", toGrade.getStringExtra("content"));

        MicroGuidanceGradeActivity grade = open(MicroGuidanceGradeActivity.class, toGrade);
        GridView subjects = (GridView) grade.findViewById(R.id.gv_subject);
        // The subject grid fills from the backend, so the test waits for items, then makes the
        // shadow create its child views before clicking item 1, which must yield grade 初一 and
        // subject 数学.
        Await.until(() -> subjects.getAdapter().getCount() > 0);
        shadowOf(subjects).populateItems();
        subjects.performItemClick(subjects.getChildAt(1), 1, 1);
        grade.findViewById(R.id.bt_right).performClick();
        Intent toPrice = shadowOf(grade).getNextStartedActivity();
        assertEquals("初一", toPrice.getStringExtra("grade"));
        assertEquals("数学", toPrice.getStringExtra("subject"));
        assertEquals("二次函数的顶点怎么求？", toPrice.getStringExtra("content"));

        MicroGuidancePriceActivity price = open(MicroGuidancePriceActivity.class, toPrice);
        // The price arrives asynchronously; waiting for 20 makes the click act on the loaded
        // value.
        Await.until(() -> "20".equals(MicroGuidancePriceActivity.getPrice(price)));
        price.findViewById(R.id.bt_right).performClick();
        // peek leaves the started intent in place so the next line can still take it with
        // getNextStartedActivity.
        Await.until(() -> shadowOf(price).peekNextStartedActivity() != null);

        MicroGuidanceDetailActivity detail = open(MicroGuidanceDetailActivity.class, shadowOf(price).getNextStartedActivity());
        TextView priceText = (TextView) detail.findViewById(R.id.tv_content_2);
        tick(() -> priceText.getText().toString().startsWith("此辅导价格为20学豆"));
        assertEquals("二次函数的顶点怎么求？", ((TextView) detail.findViewById(R.id.tv_content_1)).getText().toString());

        String tutorId = detail.getIntent().getStringExtra("tutor_id");
        // Accepting with t_id 30001 is what makes the detail screen open the conversation, and
        // that id must come back as target_id.
        Backend.operator("operator/tutoraccept", "tutor_id", tutorId, "t_id", "30001");
        // The detail screen notices the acceptance only on a later tick, so the clock keeps moving
        // until it starts the next screen.
        tick(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent session = shadowOf(detail).getNextStartedActivity();
        assertEquals(MicroGuidanceConversationActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(tutorId, session.getStringExtra("tutor_id"));
        assertEquals("30001", session.getStringExtra("target_id"));
    }

    @Test
    public void aPriceAboveTheBalanceLeadsToRecharge() throws Exception {
        Session.login("13800000005");
        Intent toPrice = new Intent().putExtra("grade", "初一").putExtra("subject", "数学").putExtra("content", "什么是质数？");
        MicroGuidancePriceActivity price = Robolectric.buildActivity(MicroGuidancePriceActivity.class, toPrice).setup().get();
        // Same price and flow as above, but for this user the click leads to recharge with a
        // balance toast instead of the detail screen.
        Await.until(() -> "20".equals(MicroGuidancePriceActivity.getPrice(price)));
        price.findViewById(R.id.bt_right).performClick();
        Await.until(() -> shadowOf(price).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(price).getNextStartedActivity().getComponent().getClassName());
        assertEquals("账户余额不足,请充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingPastTheLimitKeepsTheCursorAtTheEnd() {
        MicroGuidanceContentActivity content = Robolectric.buildActivity(MicroGuidanceContentActivity.class).setup().get();
        EditText edit = (EditText) content.findViewById(R.id.et_content);
        // One hundred copies of one character fill the field to the limit; each insert at the
        // cursor must be dropped, leaving the text unchanged and the cursor at 100.
        edit.setText(new String(new char[100]).replace('\0', '一'));
        edit.setSelection(100);
        edit.getText().insert(edit.getSelectionEnd(), "二");
        edit.getText().insert(edit.getSelectionEnd(), "三");
        assertEquals(100, edit.getSelectionEnd());
        assertEquals(new String(new char[100]).replace('\0', '一'), edit.getText().toString());
    }
}
