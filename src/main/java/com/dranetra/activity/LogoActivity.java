/*
 * Splash screen. It shows the app version, adds a desktop shortcut once per version, and displays
 * either a logo file from storage or the default layout. It then shows either the first-run
 * welcome view or schedules a runnable one second later, and in both cases starts a remote config
 * request. Static helpers let other classes start the home screen and read or store the remote
 * version and notice. onDestroy recycles the logo bitmap and clears the handler, so a pending
 * runnable cannot fire after the screen is gone.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.views.WelcomeView;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.CommonUtil;
import unnamed.DeviceUtils2;
import unnamed.LogoConfigCallback;
import unnamed.LogoImageSaveTask;
import unnamed.LogoLoadRunnable;
import unnamed.PreferenceStore;
import unnamed.WelcomeListener;

public class LogoActivity extends FragmentActivity {
    private static final String TAG = LogoActivity.class.getSimpleName();
    
    private ImageView logoNetImage;
    private WelcomeView welcomeView;
    private View rootLayout;
    /**
     * Main-thread handler for the delayed start. All of its callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Public, and built at construction around a LogoImageSaveTask for this activity.
     */
    public Thread splashThread = new Thread(new LogoImageSaveTask(LogoActivity.this));
   
    /**
     * Mirrors the "pre_first_start" preference, which defaults to true.
     */
    private boolean isFirstStart = true;
    private String remoteVersion;
    private String remoteNotice;
    private Bitmap logoBitmap;
    
    private void checkUpdate() {
        LogoConfigCallback request = new LogoConfigCallback(this, this);
        request.request();
    }

    /** 进入首页 */
    private void startHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back from home does not
        // return here.
        finish();
    }

    /**
     * Static bridge so other classes can trigger the private startHome on a given instance.
     */
    public static void startHome(LogoActivity theLogoActivity) {
        theLogoActivity.startHome();
    }

    /**
     * Places the logo a quarter of the screen height from the top; on a 1920-pixel-tall display
     * the top margin becomes 480. The other margins are kept as they are.
     */
    private void adjustLogoMargin() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        ImageView logoImage = (ImageView) findViewById(R.id.tv_logo);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
        params.setMargins(params.leftMargin, height / 4, params.rightMargin, params.bottomMargin);
        logoImage.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this comes
        // before setContentView. Orientation is fixed to portrait at the same point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        logoNetImage = (ImageView) findViewById(R.id.iv_logo_net);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_default);
        welcomeView = (WelcomeView) findViewById(R.id.welcomeView);

        // 显示版本号
        TextView versionText = (TextView) findViewById(R.id.tv_version);
        PackageManager pm = this.getPackageManager();
        PackageInfo packInfo = null;

        try {
            packInfo = pm.getPackageInfo(getPackageName(), 0);
            // Both fields receive the same versionName, and later code can read it from
            // ApiConstants.
            ApiConstants.appVersion = packInfo.versionName;
            ApiConstants.versionName = packInfo.versionName;
            versionText.setText("V" + packInfo.versionName);
            versionText.setVisibility(View.VISIBLE);
            AppLog.logDebug(TAG, ApiConstants.appVersion + " , " + CommonUtil.getUserAgent() + ", " + android.os.Build.MODEL + ", " + android.os.Build.MANUFACTURER);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packInfo != null) {
            // The preference key is the version name itself, so the shortcut is added once per new
            // version. The first launch of a version finds false, adds the shortcut and stores
            // true under that name.
            if (!PreferenceStore.getBooleanPref(packInfo.versionName, false)) {
                DeviceUtils2.addDesktopShortcut(this, HomeActivity.class);
                PreferenceStore.putBooleanPref(packInfo.versionName, true);
            }
        }

        // Fixed file path. If the file is absent or cannot be decoded, this returns null and the
        // default layout is used.
        logoBitmap = BitmapFactory.decodeFile("/sdcard/hypers/logo.jpg");

        if (logoBitmap != null) {
            logoNetImage.setImageBitmap(logoBitmap);
            logoNetImage.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.INVISIBLE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            adjustLogoMargin();
        }

        isFirstStart = PreferenceStore.getBooleanPref("pre_first_start", true);

        // The flag is cleared before the welcome view is shown, so later launches take the delayed
        // path even if this run is interrupted.
        if (isFirstStart) {
            PreferenceStore.putBooleanPref("pre_first_start", false);
            welcomeView.setVisibility(View.VISIBLE);
            welcomeView.setOnStartWelomeListener(new WelcomeListener(this));
        } else {
            // After 1000 ms, a LogoLoadRunnable runs with this activity.
            handler.postDelayed(new LogoLoadRunnable(this), 1000);
        }
        checkUpdate();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable and message, including the
     * delayed LogoLoadRunnable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
            logoBitmap = null;
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // IMPORTANT: 友盟统计代码
        MobclickAgent.onPageEnd(TAG);
        // IMPORTANT: 页面结束
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // IMPORTANT: 友盟统计代码
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    public static String getRemoteVersion(LogoActivity theLogoActivity) {
        return theLogoActivity.remoteVersion;
    }

    /**
     * Stores the value on the given instance and returns that same value to the caller.
     */
    public static String setRemoteVersion(LogoActivity theLogoActivity, String remoteVersion) {
        theLogoActivity.remoteVersion = remoteVersion;
        return remoteVersion;
    }

    public static String getRemoteNotice(LogoActivity theLogoActivity) {
        return theLogoActivity.remoteNotice;
    }

    public static String setRemoteNotice(LogoActivity theLogoActivity, String remoteNotice) {
        theLogoActivity.remoteNotice = remoteNotice;
        return remoteNotice;
    }

    public static String getTag() {
        return TAG;
    }
}
