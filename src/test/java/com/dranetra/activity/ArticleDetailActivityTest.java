/*
 * Checks the article detail screen. open() builds the screen with or without an art_id extra, and
 * every test starts and ends logged out. A logged-in user sees the backend's detail URL with a
 * version and param query. The user collects, uncollects and recollects article 102, and a fresh
 * screen confirms the server kept the collection. The share dialog copies a sharedetail link. A
 * guest's collect click goes to login, and a missing id closes the screen at once.
 */
package com.dranetra.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.After;
import org.junit.Before;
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
public class ArticleDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Each test starts and ends as a guest. */
    @Before
    @After
    public void logOut() {
        Session.logout();
    }

    /**
     * A null id leaves out art_id entirely, which is the case noIdClosesTheScreen checks.
     */
    private static ArticleDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        if (id != null) {
            intent.putExtra("art_id", id);
        }
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheArticleCollectsUncollectsAndCopiesTheShareLink() throws Exception {
        Session.login("13800000001");
        ArticleDetailActivity detail = open("102");
        WebView web = (WebView) detail.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL has the form base + "article/searchdetail?art_id=102&v=…" and also
        // carries param.
        assertTrue(url, url.startsWith(Backend.start() + "article/searchdetail?art_id=102&v="));
        assertTrue(url, url.contains("param="));
        // The status check is in flight: its late reply would undo a collect.
        Await.settled();

        // Three clicks leave the article collected: collected, not collected, then collected
        // again.
        detail.findViewById(R.id.ll_collection).performClick();
        Await.until(() -> detail.collected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_collection).performClick();
        Await.until(() -> !detail.collected);
        detail.findViewById(R.id.ll_collection).performClick();
        Await.until(() -> detail.collected);
        // A new screen asks the server, which keeps the collection.
        ArticleDetailActivity again = open("102");
        Await.until(() -> again.collected);

        // The copy button in the share dialog puts the sharedetail link with its param on the
        // clipboard.
        detail.findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().startsWith(Backend.start() + "article/sharedetail?param="));
    }

    @Test
    public void notLoggedInCollectOpensLogin() {
        // No login happened, so collecting sends the guest to the login screen instead of the
        // server.
        ArticleDetailActivity detail = open("101");
        detail.findViewById(R.id.ll_collection).performClick();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noIdClosesTheScreen() {
        assertTrue(open(null).isFinishing());
    }
}
