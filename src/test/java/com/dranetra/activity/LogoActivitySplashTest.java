/*
 * Checks the splash picture across two launches of the logo screen. The first launch shows the
 * default layout while a background fetch stores the picture file and its md5. A later launch
 * shows the downloaded picture instead. When the remote md5 matches the stored one, the download
 * thread must not start.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dranetra.Await;
import com.dranetra.R;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Backend;
import unnamed.PreferenceStore;

/** The splash picture from setup/openpage, fetched when its md5 is new. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoActivitySplashTest {

    private static final File PICTURE = new File("/sdcard/hypers/logo.jpg");

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aNewPictureIsFetchedAndShownOnTheNextLaunch() throws Exception {
        // Deleting the file and blanking the stored md5 make the first launch treat the picture as
        // new; pre_first_start false skips the first-run guide.
        PICTURE.delete();
        PreferenceStore.putStringPref("logo_md5", "");
        PreferenceStore.putBooleanPref("pre_first_start", false);
        LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_default).getVisibility());

        // An md5 hex string has 32 characters, so this waits until the fetch has stored its hash.
        Await.until(() -> PreferenceStore.getStringPref("logo_md5").length() == 32);
        assertTrue(PICTURE.length() > 0);

        LogoActivity later = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(View.VISIBLE, later.findViewById(R.id.iv_logo_net).getVisibility());
        assertEquals(View.INVISIBLE, later.findViewById(R.id.rl_default).getVisibility());
        // The same md5 again: nothing is fetched.
        String md5 = PreferenceStore.getStringPref("logo_md5");
        Await.until(() -> md5.equals(LogoActivity.getRemoteNotice(later)));
        // A thread that was created but never started stays NEW, which shows no second fetch
        // began.
        assertEquals(Thread.State.NEW, later.splashThread.getState());
    }
}
