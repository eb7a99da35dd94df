/*
 * Checks that the recommendations screen loads a page from the backend's app/recommend path. That
 * URL carries a channel, the app version and a param field. The test finds the screen's
 * CustomWebView through the helper in ActivityAdTest.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dranetra.views.CustomWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.ApiConstants;

@RunWith(RobolectricTestRunner.class)
public class ActivityJCTJTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsTheRecommendationsPageOfTheAppsChannel() {
        ActivityJCTJ jctj = Robolectric.buildActivity(ActivityJCTJ.class).setup().get();
        CustomWebView web = ActivityAdTest.webViewOf(jctj.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // Backend.start() is called again here for its base address, and the loaded URL must begin
        // with it.
        assertTrue(url, url.startsWith(Backend.start() + "app/recommend?channel="));
        assertTrue(url, url.contains("&v=" + ApiConstants.appVersion + "&param="));
    }
}
