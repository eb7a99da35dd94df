/*
 * WebView with JavaScript on, cache-free loading, a wide viewport, a download listener and a Java
 * object exposed to pages as "JavaScriptInterface". The loadUrl override treats the app's own
 * hosts specially: it sets the app's user agent, adds a channel header and appends an encrypted
 * login parameter. Other URLs load as they are. CustomWebViewClient sends every in-page navigation
 * back through loadUrl, so links get the same handling, except tel: links, which open the dialer.
 * While attached, the view listens for ShareResultEvent and calls the page's share callback, and
 * it also passes its touches to an optional refreshable view.
 */
package com.dranetra.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranetra.activity.ActivityAdWebView;
import com.dranetra.activity.FeedBackActivity;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.activity.TaskBoxActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.CommonUtil;
import unnamed.DesCrypto;
import unnamed.ServerConfig;
import unnamed.ShareResultEvent;
import unnamed.UserManager;
import unnamed.WebDownloadListener;

public class CustomWebView extends WebView {

    private View refreshableView;
    
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public CustomWebView(Context context) {
        super(context);
        initSettings(context);
    }

    private void initSettings(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new CustomWebViewClient());
        // Page scripts reach the methods of WebViewForJS under this window name.
        addJavascriptInterface(new WebViewForJS(), "JavaScriptInterface");
        setDownloadListener(new WebDownloadListener(CustomWebView.this));
        setWebChromeClient(new WebChromeClient());
    }
    
    /**
     * Appends param=<encrypted JSON holding login and, when logged in, uid>. "h/p" becomes
     * "h/p?param=X" and "h/p?a=1" becomes "h/p?a=1&param=X". A URL that already contains "param="
     * is returned unchanged, so a reload does not add the param twice. Because url is reassigned
     * only after encryption succeeds, any exception leaves it as passed in.
     */
    public String appendLoginParam(String url) {
        try {
            if (url.contains("param=")) {
                return url;
            }
            
            JSONObject loginJson = new JSONObject();
            if (UserManager.getInstance().hasUid()) {
                loginJson.put("login", "1");
                loginJson.put("uid", UserManager.getInstance().getUid());
            } else {
                loginJson.put("login", "0");
            }
            String param = DesCrypto.encrypt(loginJson.toString());
            if (url.contains("?")) {
                url = url + "&param=" + param;
            } else {
                url = url + "?param=" + param;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return url;
    }
    
    /**
     * Every URL is logged; a null or empty one is dropped without loading.
     */
    @Override
    public void loadUrl(String url) {
        AppLog.logWarning("CustomWebView", "loadurl:" + url);
        // A javascript: URL has no host, so isOwnHost returns false and it goes through the plain
        // super.loadUrl path; this is the path the share callbacks take.
        if (!TextUtils.isEmpty(url)) {
            // Own pages get the app's user agent, channel header and login param
            if (isOwnHost(url)) {
                // The user agent stays set for later loads, because the other branch does not
                // reset it.
                getSettings().setUserAgentString(CommonUtil.getUserAgent());
                String channelId = CommonUtil.getChannelName(getContext());
                Map<String, String> headers = new HashMap<String, String>();
                // The header falls back to a fixed channel name when the app reports none.
                headers.put("channel", TextUtils.isEmpty(channelId) ? "channel_ygt360_001" : channelId);
                url = appendLoginParam(url);
                super.loadUrl(url, headers);
            } else {
                super.loadUrl(url);
            }
        }
    }
    
    /**
     * Compares the lowercased host against a fixed IP, a fixed domain, that domain's subdomains
     * and the host of ServerConfig's base URL. Because the suffix check includes the leading dot,
     * a host that only ends in the same letters without the dot does not match. A URL that has no
     * host returns false.
     */
    private static boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("203.0.113.10") || host.equals("apphost.example") || host.endsWith(".apphost.example")
                || host.equals(Uri.parse(ServerConfig.getBaseUrl()).getHost());
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(CustomWebView.this);
    }
    
    /**
     * Delivered on the main thread by EventBus naming; it tells the page the share result by
     * calling one of two JavaScript functions.
     */
    public void onEventMainThread(ShareResultEvent event) {
        if (event.success) {
            loadUrl("javascript:ygt_share_success()");
        } else {
            loadUrl("javascript:ygt_share_failed()");
        }
    }
    
    /**
     * The event goes to the refreshable view first, and the WebView still handles it afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshableView != null) {
            refreshableView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
    
    public void setRefreshableView(View view) {
        this.refreshableView = view;
    }
    
    /**
     * Its methods run when page script calls them, on the WebView's JavaScript bridge thread
     * rather than the UI thread. Each one starts an activity or posts an event.
     */
    public class WebViewForJS {
        @JavascriptInterface
        public void startLoginActivity() {
            getContext().startActivity(new Intent(getContext(), RegisterLoginActivity.class));
        }
        
        @JavascriptInterface
        public void startToFeedBackActivity() {
            getContext().startActivity(new Intent(getContext(), FeedBackActivity.class));
        }
        
        @JavascriptInterface
        public void startTaskBoxActivity() {
            getContext().startActivity(new Intent(getContext(), TaskBoxActivity.class));
        }
        
        @JavascriptInterface
        public void shareToFriend() {
            ActivityAdWebView.ShareToFriendEvent shareEvent = (new ActivityAdWebView()).new ShareToFriendEvent();
            EventBus.getDefault().post(shareEvent);
        }
    }
    
    /**
     * shouldOverrideUrlLoading always returns true, so the WebView never navigates on its own.
     * Plain loadUrl here resolves to CustomWebView's override, which adds headers and the login
     * param to own-host links.
     */
    class CustomWebViewClient extends WebViewClient {

        private CustomWebViewClient() {
        }

        /**
         * Both page callbacks only pass through to WebViewClient.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
            } else {
                loadUrl(url);
            }
            
            return true;
        }
    }
}
