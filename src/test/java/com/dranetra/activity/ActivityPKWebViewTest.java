/*
 * Checks the question-detail web screen against the local backend. A logged-in user opens question
 * 1_3. The test waits until the page HTML is rendered and the question reads as collected, then
 * toggles collection twice with the right button and checks each toast. Finally it checks that
 * closing the screen hands the final collection status back to the caller.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKWebViewTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsTheQuestionAndTogglesItsCollection() throws Exception {
        PkSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPKWebView.class)
                .putExtra("QUESTIONID", "1_3").putExtra("PAGE_IS_SELF", "1").putExtra("PAGE_TITLE", "题目详情");
        ActivityPKWebView screen = Robolectric.buildActivity(ActivityPKWebView.class, intent).setup().get();

        // Waits for both the collected status and a loaded page, because the assertions below read
        // each of them.
        Await.until(() -> screen.collectStatus == 2 && shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(screen.webView).getLastLoadDataWithBaseURL().data;
        // Passing html as the message prints the whole page when the check fails.
        assertTrue(html, html.contains("|-7| = ?") && html.contains("我的答案：C"));
        // Status 2 pairs with the pressed collection icon, and the toasts below confirm that 2
        // means collected and 1 means not collected.
        assertEquals(R.drawable.pk_collection_pre, shadowOf(screen.rightButton.getDrawable()).getCreatedFromResId());

        // Each click flips the status, 2 → 1 with the cancel toast and then 1 → 2 with the success
        // toast, so the question ends collected as it began.
        screen.findViewById(R.id.iv_right).performClick();
        Await.until(() -> screen.collectStatus == 1);
        assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_right).performClick();
        Await.until(() -> screen.collectStatus == 2);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_left).performClick();
        // The -1 default makes a missing collectStatus extra fail the check instead of matching by
        // chance.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("collectStatus", -1));
    }
}
