/*
 * Tests the search results screen three ways. The first passes a JPEG written to the app cache as
 * the "photo" extra under the search action. The second passes a text query as type 2 with "TXT".
 * The third sends the same text query after the active network has been removed. The photo test
 * expects two answer pages and toggles collection twice, reading the toast after each tap. The
 * report test goes through the more menu's popup and then the report dialog, and the offline test
 * checks which of two layouts is visible.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.LoginTask;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Marks external storage as mounted, then writes a 60 by 40 ARGB bitmap as a quality-90 JPEG
     * to crop.jpg in the cache dir. FileOutputStream replaces any earlier file, and the stream is
     * closed before the path is returned so the image is complete when the screen reads it.
     */
    static String croppedPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void photoIsSearchedAndAnAnswerCollectedAndUncollected() throws Exception {
        Session.login("13800000001");

        Intent intent = new Intent("dranetra.action.search").putExtra("photo", croppedPhoto());
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        // Moves the main looper's clock forward three seconds, so main-thread work posted with a
        // delay up to that long has run before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        final ViewPager pager = (ViewPager) results.findViewById(R.id.viewpager_answer).findViewById(R.id.viewpager);
        Await.until(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());

        final String collected = results.getString(R.string.toast_collection_succeed);
        final String uncollected = results.getString(R.string.toast_collection_cancel_succeed);
        // The same button toggles. The first tap must produce the collect toast and the second the
        // cancel toast. Each is awaited by its exact text, so the other toast can't satisfy the
        // wait.
        results.findViewById(R.id.iv_collection).performClick();
        Await.until(() -> collected.equals(ShadowToast.getTextOfLatestToast()));
        results.findViewById(R.id.iv_collection).performClick();
        Await.until(() -> uncollected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAnswerIsReported() throws Exception {
        // No login and no action here. Type 2 with "TXT" is the same form TextSearchActivityTest
        // expects the text search screen to send.
        Intent intent = new Intent().putExtra("type", 2).putExtra("TXT", "三角形");
        final SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        Await.until(() -> SearchResultsActivity.getSearchResult(results) != null);

        results.findViewById(R.id.iv_more).performClick();
        // The report entry sits in a popup window, not in the activity's views, so it is reached
        // through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_erroranswer).performClick();
        Await.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutNetworkTheNoNetworkPageShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen takes its offline branch during setup. No wait is
        // needed: the no-network layout is visible right away and the searching layout is not.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("type", 2).putExtra("TXT", "三角形");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, results.findViewById(R.id.ll_noNet).getVisibility());
        assertTrue(results.findViewById(R.id.ll_searching).getVisibility() != View.VISIBLE);
    }
}
