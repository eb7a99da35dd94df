package com.dranetra.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.CustomWebView;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.DesCrypto;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdTest {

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

    static CustomWebView webViewOf(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomWebView found = webViewOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the first activity of the list; returns the page screen it starts. */
    private static ActivityAdWebView openFirstActivity() throws Exception {
        ActivityAd ad = Robolectric.buildActivity(ActivityAd.class).setup().get();
        Await.until(() -> ActivityAd.getItems(ad).size() == 2);
        ((ListView) ad.findViewById(R.id.lv_ad)).performItemClick(null, 0, 0);
        Intent page = shadowOf(ad).getNextStartedActivity();
        assertEquals("邀请好友送学豆", page.getStringExtra("PAGE_TITLE"));
        return Robolectric.buildActivity(ActivityAdWebView.class, page).setup().get();
    }

    @Test
    public void anActivityOpensItsPageWithTheEncodedLoginParamAndShares() throws Exception {
        ActivityAdWebView page = openFirstActivity();
        String param = URLEncoder.encode(DesCrypto.encrypt("{\"login\":\"0\"}"), "utf-8");
        assertEquals(Backend.start() + "h5/event?param=" + param + "&from=app", page.url);
        CustomWebView web = webViewOf(page.getWindow().getDecorView());
        assertEquals(page.url, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("channel"));

        page.findViewById(R.id.ivbg).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_copy));

        // The page's invite button goes through the JS bridge; a guest is sent to log in.
        ((CustomWebView.WebViewForJS) shadowOf(web).getJavascriptInterface("JavaScriptInterface")).shareToFriend();
        assertEquals(RegisterLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteWithoutAGiftScoreToasts() throws Exception {
        Session.login("13800000001");
        ActivityAdWebView page = openFirstActivity();
        CustomWebView web = webViewOf(page.getWindow().getDecorView());
        ((CustomWebView.WebViewForJS) shadowOf(web).getJavascriptInterface("JavaScriptInterface")).shareToFriend();
        Await.until(() -> "获取参数失败，请确认能正常联网，重启应用后再试。".equals(ShadowToast.getTextOfLatestToast()));
    }
}
