/*
 * Shows a PK battle page inside a WebView and turns navigation from that page into screen changes.
 * start packs the battle, competitor and grade/subject/volume values into Intent extras, which
 * onCreate reads back before it sets up the WebView and loads the page. BattleWebViewClient
 * catches each URL the page opens: marker words close this screen, sometimes opening the result or
 * waiting screen, and any other URL is loaded again through loadPage. The loadError flag, set by
 * the client, decides what is shown when a load ends, what the back key does, and whether the
 * pause/resume runnables are posted.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.PkQuitTask;
import unnamed.DoingDialogDismissListener;
import unnamed.DoingEmptyCallback;
import unnamed.DoingExitClickListener;
import unnamed.DoingReloadRunnable;
import unnamed.DoingRestoreRunnable;
import unnamed.DoingStartAnimationRunnable;
import unnamed.PkDoingRef;
import unnamed.DeviceUtils;
import unnamed.CommonUtil;
import unnamed.DialogManager;
import unnamed.StringUtil;

/**
 * pk webview
 */

public class ActivityPKDoing extends BaseActivity {
    /**
     * Only onReceivedError sets this, and the shown code never clears it, so one failed load keeps
     * the screen in error mode for the rest of the activity's life.
     */
    boolean loadError = false;
    public String batId, competitorName, competitorHeader, competitorHeaderThumb, url, gradeId, subjectId, volumeId, subjectName;
    /**
     * The extra keys here must match those read in readIntentExtras. A null argument is stored as
     * null and read back as null.
     */
    public static void start(Activity acitivty, String batId, String name, String hader, String thumb, String url, String gradeId, String subjectId, String volumeId, String subjectName) {
        Intent intent = new Intent(acitivty, ActivityPKDoing.class);
        intent.putExtra("BAT_ID", batId);
        intent.putExtra("COMPETITOR_NAME", name);
        intent.putExtra("COMPETITOR_HEADER", hader);
        intent.putExtra("COMPETITOR_HEADER_THUMB", thumb);
        intent.putExtra("URL", url);
        intent.putExtra("GRADE_ID", gradeId);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("SUBJECT_NAME", subjectName);
        intent.putExtra("VOLUME_ID", volumeId);
        acitivty.startActivity(intent);
    }

    /**
     * request battle
     */
    public static void requestBattle(ActivityPKDoing activity) {
        // Static entry point that lets code outside this class run the private fetchBattle on a
        // given instance.
        activity.fetchBattle();
    }

    /**
     * When there is no Intent, every field stays null, so onCreate then calls loadPage with a null
     * url.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            batId = getIntent().getStringExtra("BAT_ID");
            competitorName = getIntent().getStringExtra("COMPETITOR_NAME");
            competitorHeader = getIntent().getStringExtra("COMPETITOR_HEADER");
            competitorHeaderThumb = getIntent().getStringExtra("COMPETITOR_HEADER_THUMB");
            url = intent.getStringExtra("URL");
            subjectName = getIntent().getStringExtra("SUBJECT_NAME");
            gradeId = getIntent().getStringExtra("GRADE_ID");
            subjectId = getIntent().getStringExtra("SUBJECT_ID");
            volumeId = getIntent().getStringExtra("VOLUME_ID");
        }
    }
    /**
     * Must run after webView is looked up in onCreate. JavaScript is enabled because the page
     * talks back through the jsObj bridge. LOAD_NO_CACHE makes every load go to the network.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setUserAgentString(CommonUtil.getUserAgent());
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new BattleWebViewClient());
        // Page scripts reach the PkDoingRef object under the name "jsObj".
        webView.addJavascriptInterface(createJsInterface(), "jsObj");
    }

    private Object createJsInterface() {
        return new PkDoingRef(this);
    }

    class BattleWebViewClient extends WebViewClient {

        private BattleWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each check is a case-insensitive substring test on the whole URL, made in order:
            // battlequit, battleover, battlerestart, home.com. For example, ".../BattleOver?id=3"
            // lowercases to contain "battleover" and opens the result screen. Every branch that
            // closes the screen detaches the client first, so later page events no longer reach
            // this activity.
            if (url.toLowerCase().contains("battlequit")) {
                webView.setWebViewClient(null);
                finish();
            } else if (url.toLowerCase().contains("battleover")) {
                ActivityPKResult.start(ActivityPKDoing.this, batId, competitorName, competitorHeader, competitorHeaderThumb, gradeId, subjectId, volumeId, subjectName, true);
                webView.setWebViewClient(null);
                finish();
            } else if (url.toLowerCase().contains("battlerestart")){
            	//再次PK
            	ActivityPKWaiting.launch(ActivityPKDoing.this, gradeId, subjectId, volumeId, subjectName);
            	webView.setWebViewClient(null);
            	finish();
            } else if (url.toLowerCase().contains("home.com")){
            	webView.setWebViewClient(null);
            	finish();
            } else {
                // Any other URL is reloaded through loadPage so it carries the channel header.
                // Returning true stops the WebView from loading it on its own.
                loadPage(url);
            }
            return true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading image is hidden in both branches. Because loadError is never reset, an
            // error from any earlier load also hides the web content here and shows the error
            // text.
            if (loadError) {
                webView.setVisibility(View.INVISIBLE);
                loadingImage.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
        }
    }

    TextView errorText;

    /**
     * The "channel" header is added only when CommonUtil returns a non-empty channel name. With a
     * null or empty name, the page loads with no extra headers.
     */
    public void loadPage(String url) {
        String channelName = CommonUtil.getChannelName(this);
        if (TextUtils.isEmpty(channelName)) {
            webView.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("channel", channelName);
            webView.loadUrl(url, headers);
        }
    }

    /**
     * With no network, this only dismisses the shared dialog. With a network and a non-blank
     * batId, it sends a PkQuitTask for that id. A blank id does nothing.
     */
    private void fetchBattle() {
        if (!DeviceUtils.isNetworkAvailable(this)) {
            DialogManager.getInstance().dismiss();
            return;
        }
        if (!StringUtil.isBlank(batId)) {
            PkQuitTask batchTask = new PkQuitTask();
            batchTask.setBatchId(batId);
            batchTask.setOnResponseListener(new DoingEmptyCallback(this));
            batchTask.request();
        }
    }

    public WebView webView;
    public ImageView loadingImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first so url is set before loadPage. setContentView must come before
        // the findViewById calls.
        readIntentExtras();
        setContentView(R.layout.activity_pk_doing2);
        webView = (WebView) findViewById(R.id.wv_url_load);
        errorText = (TextView) findViewById(R.id.tv_load_error);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        // post runs the animation runnable after the loading image is attached to the window.
        loadingImage.post(new DoingStartAnimationRunnable(this));
        setupWebView();
        loadPage(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a load error, back behaves as normal. Otherwise back opens the quit dialog. Other
        // keys return false so the system handles them.
        boolean used = true;
        if (loadError && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
        } else {
            used = false;
        }
        return used;
    }

    void showQuitDialog() {

        // The custom layout is installed with window.setContentView after show(), replacing the
        // default alert content. The window wraps its content and is centered.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_pk, null);
        ((TextView) v.findViewById(R.id.tv_content)).setVisibility(View.GONE);
        TextView tvTipTxt = (TextView) v.findViewById(R.id.tv_content_1);
        // Asks whether to quit the current PK and warns that this round's score will be reset.
        tvTipTxt.setText("是否退出当前PK？本次答题分数会清零哦");
        tvTipTxt.setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.tv_submit)).setText("确定");
        window.setContentView(v);

        // Touches outside the dialog do not close it. Only its two buttons respond.
        dialog.setCanceledOnTouchOutside(false);

        View viewById = v.findViewById(R.id.tv_cancel);
        viewById.setOnClickListener(new DoingDialogDismissListener(this, dialog));
        v.findViewById(R.id.tv_submit).setOnClickListener(new DoingExitClickListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // When there is no load error and the activity is already destroyed, the method returns
        // before setting paused, so paused stays as it was.
        if (!loadError) {
            if (isDestroyed()) {
                return;
            }
            runOnUiThread(new DoingRestoreRunnable(this));
        }
        paused = true;
    }

    /**
     * Set true at the first pause and never reset in the shown code, so every later resume without
     * a load error posts the reload runnable.
     */
    public boolean paused = false;

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // The first onResume after creation posts nothing, because paused is still false then.
        if (!loadError && paused) {
            runOnUiThread(new DoingReloadRunnable(this));
        }
    }
}
