/*
 * Tests the text search screen's three paths. Typed text is handed to SearchResultsActivity as
 * type 2 and loads a single answer page. Whitespace-only text is stopped with a dialog. In the
 * voice variant, a mic tap shows an error toast and the mic layout stays visible.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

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
public class TextSearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void typedQuestionIsSearchedAndItsAnswerShown() throws Exception {
        TextSearchActivity search = Robolectric.buildActivity(TextSearchActivity.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.et_question)).setText("求三角形的面积");
        // Clicking rightText starts SearchResultsActivity instead of searching in place, so the
        // test builds that activity from the started intent for the search to run there.
        search.rightText.performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        final SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get();
        final ViewPager pager = (ViewPager) results.findViewById(R.id.viewpager_answer).findViewById(R.id.viewpager);
        Await.until(() -> pager.getAdapter() != null);
        // This query gives one answer page, where the photo search in SearchResultsActivityTest
        // gives two.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void blankTextShowsTheDialogAndSearchesNothing() {
        TextSearchActivity search = Robolectric.buildActivity(TextSearchActivity.class, new Intent()).setup().get();
        ((EditText) search.findViewById(R.id.et_question)).setText("   ");
        search.rightText.performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // getNextStartedActivity returns null when nothing was started, which proves the blank
        // query never reached the results screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void voiceInputTakesTheSpeechServiceErrorPath() {
        Intent intent = new Intent().putExtra("type", "voice");
        // The "voice" type extra opens the screen in voice mode, where iv_mic is the input
        // control.
        TextSearchActivity search = Robolectric.buildActivity(TextSearchActivity.class, intent).setup().get();
        search.findViewById(R.id.iv_mic).performClick();

        // No speech recognition service is available in this environment, so the tap must end in
        // this error toast rather than listening.
        assertEquals("语音识别服务不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_micphone).getVisibility());
    }
}
