package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditQuestionTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theRecognisedTextIsEditedAndSearchedAgain() throws Exception {
        Intent voice = new Intent().putExtra("type", 3).putExtra("TXT", "三角形");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, voice).setup().get();
        results.findViewById(R.id.tv_question).performClick();
        Intent edit = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals("三角形", edit.getStringExtra("txt"));

        ActivityEditQuestion editor = Robolectric.buildActivity(ActivityEditQuestion.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_question)).setText("解方程 x + 1 = 2");
        editor.rightText.performClick();

        Intent again = shadowOf(editor).getNextStartedActivity();
        assertEquals("解方程 x + 1 = 2", again.getStringExtra("TXT"));
        final SearchResultsActivity second = Robolectric.buildActivity(SearchResultsActivity.class, again).setup().get();
        Await.until(() -> SearchResultsActivity.getSearchResult(second) != null);
        assertEquals("900002", SearchResultsActivity.getSearchResult(second).qidList.get(0));
    }
}
