/*
 * Checks the in-app browser screens. start() launches ActivityWebView through its own static
 * starter from a plain activity, so the intent under test is the one the app builds. Pages on the
 * backend's host get a param query, a channel header and the app's user agent, while other hosts
 * load unchanged. The JavaScript bridge opens the login, feedback and task-box screens. A share
 * result posted on EventBus is passed back to the page as a JavaScript call. The video page is
 * checked too: it adds the param query to its URL and closes on the back button.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dranetra.R;
import com.dranetra.views.CustomWebView;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import unnamed.CommonUtil;
import unnamed.ShareResultEvent;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Goes through ActivityWebView.start so the extras match what the app sends. Creating the
     * intent directly would skip that starter.
     */
    private static ActivityWebView start(String title, String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityWebView.start(caller, title, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
    }

    @Test
    public void ownPagesGetTheAppsAgentChannelAndLoginParamAndTheBridgeWorks() {
        // Backend.start() also returns the backend base URL, so this page counts as one of the
        // app's own hosts.
        ActivityWebView page = start("用户协议", Backend.start() + "h5/event");
        CustomWebView web = ActivityAdTest.webViewOf(page.getWindow().getDecorView());
        assertEquals("用户协议", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Own-host URLs get a param query appended, for example the base URL plus
        // "h5/event?param=…".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Backend.start() + "h5/event?param="));
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("channel"));
        assertEquals(CommonUtil.getUserAgent(), web.getSettings().getUserAgentString());

        // The bridge is looked up under the name the page's scripts use, JavaScriptInterface.
        CustomWebView.WebViewForJS bridge = (CustomWebView.WebViewForJS) shadowOf(web)
                .getJavascriptInterface("JavaScriptInterface");
        bridge.startLoginActivity();
        assertEquals(RegisterLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.startToFeedBackActivity();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.startTaskBoxActivity();
        assertEquals(TaskBoxActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A successful share posted on the default EventBus makes the page run ygt_share_success.
        ShareResultEvent shared = new ShareResultEvent();
        shared.success = true;
        EventBus.getDefault().post(shared);
        assertEquals("javascript:ygt_share_success()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherHostsAreLoadedAsGiven() {
        ActivityWebView page = start("", "http://127.0.0.2/page");
        CustomWebView web = ActivityAdTest.webViewOf(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.2/page", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
    }

    @Test
    public void videoPageLoadsItsUrlAndBackCloses() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), VideoWebViewActivity.class)
                .putExtra("PAGE_TITLE", "视频").putExtra(unnamed.ApiConstants.urlKey, Backend.start() + "h5/event");
        VideoWebViewActivity video = Robolectric.buildActivity(VideoWebViewActivity.class, intent).setup().get();
        CustomWebView web = (CustomWebView) video.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Backend.start() + "h5/event?param="));
        video.findViewById(R.id.bt_left).performClick();
        assertTrue(video.isFinishing());
    }
}
