package com.minobex.digitalpen.demo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dranetra.activity.HomeActivity;
import com.minobex.digitalpen.MinobexManager;

import io.rong.imlib.RongIMClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceStore;

/** The pen SDK at the app's start, and the pen-service path in this app's package. */
@RunWith(RobolectricTestRunner.class)
public class Pen101DrawActivityTest {

    @BeforeClass
    public static void startBackend() {
        server.Backend.start();
    }

    @Test
    public void homeStartsThePenSdkAndThePenServiceStaysUnboundInThisApp() {
        PreferenceStore.putIntPref("change_homepage_bground", 1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertSame(home.get().getApplicationContext(), MinobexManager.mContext);

        // The pen service is taken only in the teacher's package: here a user pen neither binds
        // the service nor reaches the licence toast.
        Pen101DrawActivity pen = new Pen101DrawActivity(home.get(), true);
        pen.onCreate();
        pen.onResume();
        assertNull(pen.mPenServiceManager);
        assertNull(ShadowToast.getLatestToast());
        home.pause().stop().destroy();
        RongIMClient.getInstance().disconnect();
    }
}
