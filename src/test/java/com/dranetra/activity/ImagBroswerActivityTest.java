/*
 * Robolectric tests for three image screens, each built from an intent the test fills in. The
 * first is a single local picture that is turned and then deleted. The second is a paged browser
 * over two backend URLs. The third is a promotion dialog whose picture opens a web page. The
 * backend is started once before the class so the paged screen gets a base URL, and the tests
 * share no other state.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dranetra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/**
 * The image viewers: one picture (turn, delete), a paged set, and the promotion picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagBroswerActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aLocalPictureIsTurnedAndDeletedAndTheCallerTold() throws Exception {
        // A real JPEG is written to the app cache first, so the screen has a file to load and the
        // delete step has something to remove; a 40×40 bitmap compressed at quality 90 is enough.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent().putExtra("photo", file.getAbsolutePath());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the clicks below.
        ImagBroswerActivity browser = Robolectric.buildActivity(ImagBroswerActivity.class, intent).setup().get();

        // The turn button is clicked before delete so deleting is exercised after a rotation;
        // nothing about the rotation itself is asserted.
        browser.findViewById(R.id.rl_left).performClick();
        browser.findViewById(R.id.rl_dele).performClick();
        // Both outcomes are checked: the file is gone from disk, and the result intent carries the
        // flag the caller reads, which defaults to false when absent.
        assertFalse(file.exists());
        assertTrue(shadowOf(browser).getResultIntent().getBooleanExtra("Intent_photo_dele", false));
    }

    @Test
    public void aSetOfPicturesIsPaged() {
        // Backend.start() is called again here only for its base URL; two URLs give a page count
        // of 2, and position 1 asks the pager to open on the second one.
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(Backend.start() + "files/a.jpg", Backend.start() + "files/b.jpg"));
        Intent intent = new Intent().putStringArrayListExtra("Intent_PIC_List", urls).putExtra("Intent_Viewpager_Current_Position", 1);
        ImageBroswerViewPagerActivity pager = Robolectric.buildActivity(ImageBroswerViewPagerActivity.class, intent).setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
    }

    @Test
    public void thePromotionPictureLeadsToItsPage() {
        Intent intent = new Intent().putExtra("url", "http://promo.example/").putExtra("title", "活动");
        ImageDialogActivity dialog = Robolectric.buildActivity(ImageDialogActivity.class, intent).setup().get();
        // Clicking the cover starts the web page screen at once, but the dialog finishes only
        // after a delay, so the looper is idled 600 ms before isFinishing is checked.
        dialog.findViewById(R.id.img_cover).performClick();

        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), page.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isFinishing());
    }
}
