/*
 * Covers the PK quiz screen, a web view that loads the battle page and reacts to special URLs, to
 * the back key and to load errors. The doing helper builds a controller with the extras a match
 * needs, including the page URL made in startBackend. The client helper fetches the WebViewClient
 * the activity installed, so tests can call its hooks themselves. URLs under h5/battleover,
 * h5/battlerestart and h5/battlequit each end the screen in a different way, while h5/next is
 * loaded in place.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityPKDoingTest {

    /**
     * Set once in startBackend from the backend's base address, and carried by every test's intent
     * as the URL extra.
     */
    private static String page;

    @BeforeClass
    public static void startBackend() {
        page = Backend.start() + "h5/battle?bat_id=1";
    }

    /**
     * Returns an unstarted controller so that a test can drive pause and resume itself. The other
     * tests call setup().get() on it.
     */
    private static ActivityController<ActivityPKDoing> doing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPKDoing.class)
                .putExtra("BAT_ID", "1").putExtra("COMPETITOR_NAME", "PK小达人").putExtra("URL", page)
                .putExtra("GRADE_ID", "13").putExtra("SUBJECT_ID", "2").putExtra("VOLUME_ID", "1")
                .putExtra("SUBJECT_NAME", "初一数学");
        return Robolectric.buildActivity(ActivityPKDoing.class, intent);
    }

    /**
     * Tests call this client's callbacks by hand to simulate URLs and errors, because no page
     * actually navigates under Robolectric.
     */
    private static WebViewClient client(ActivityPKDoing screen) {
        return shadowOf(screen.webView).getWebViewClient();
    }

    @Test
    public void loadsTheQuizPageAndTheOverHookOpensTheResult() {
        ActivityController<ActivityPKDoing> controller = doing().setup();
        ActivityPKDoing screen = controller.get();
        assertEquals(page, shadowOf(screen.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(screen.webView).getJavascriptInterface("jsObj"));

        // Pausing loads restore_page and resuming loads reload_page into the page, so the last
        // loaded URL changes with each lifecycle step.
        controller.pause();
        assertEquals("javascript:restore_page();", shadowOf(screen.webView).getLastLoadedUrl());
        controller.resume();
        assertEquals("javascript:reload_page();", shadowOf(screen.webView).getLastLoadedUrl());

        // A URL under h5/next is not one of the hooks and is simply loaded in the web view.
        client(screen).shouldOverrideUrlLoading(screen.webView, page.replace("h5/battle", "h5/next"));
        assertEquals(page.replace("h5/battle", "h5/next"), shadowOf(screen.webView).getLastLoadedUrl());
        // The battleover hook starts the result screen with the same match id and rival name, then
        // finishes this screen.
        client(screen).shouldOverrideUrlLoading(screen.webView, page.replace("h5/battle", "h5/battleover"));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPKResult.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("BAT_ID"));
        assertEquals("PK小达人", result.getStringExtra("COMPETITOR_NAME"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restartHookStartsAnotherMatchAndQuitHookCloses() {
        ActivityPKDoing screen = doing().setup().get();
        client(screen).shouldOverrideUrlLoading(screen.webView, page.replace("h5/battle", "h5/battlerestart"));
        Intent waiting = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPKWaiting.class.getName(), waiting.getComponent().getClassName());
        // The restart hook passes subject id 2 from this screen's extras on to the waiting screen,
        // so the next match keeps the same subject.
        assertEquals("2", waiting.getStringExtra("SUBJECT_ID"));
        assertTrue(screen.isFinishing());

        ActivityPKDoing other = doing().setup().get();
        // A second screen is built because the first one is already finishing.
        client(other).shouldOverrideUrlLoading(other.webView, page.replace("h5/battle", "h5/battlequit"));
        // The quit hook starts nothing and only finishes the screen.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingForTheResult() {
        ActivityPKDoing screen = doing().setup().get();
        // Back shows a confirm dialog instead of finishing, and only tv_submit in that dialog
        // leads on to the result screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出当前PK？本次答题分数会清零哦",
                ((TextView) dialog.findViewById(R.id.tv_content_1)).getText().toString());
        assertFalse(screen.isFinishing());

        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(ActivityPKResult.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterALoadErrorOnlyBackCloses() {
        ActivityPKDoing screen = doing().setup().get();
        // After the client reports a load error, a volume key leaves the screen open, while back
        // finishes it at once with no confirm dialog.
        client(screen).onReceivedError(screen.webView, -2, "offline", page);
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
