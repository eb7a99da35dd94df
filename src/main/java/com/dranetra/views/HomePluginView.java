/*
 * Shows a home-screen banner with an activity title and a side image, and hides itself when the
 * activity data lacks a title or url. If the url differs from the one stored in preferences, it
 * runs a repeating timer. HomePluginTimerTask, BannerClickListener and the animator update
 * listeners live in other classes and reach this view's private state through the static accessors
 * at the bottom. Both animateSlide and onBannerClicked animate the x property of a detached
 * TextView and hand each frame to those listeners. The timer is stopped on detach and restarted on
 * reattach if it was running. appendParams adds an encrypted login payload to a url.
 */
package com.dranetra.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ConfigModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.DesCrypto;
import unnamed.BannerClickListener;
import unnamed.HomePluginWidthListener;
import unnamed.HomePluginToggleListener;
import unnamed.HomePluginTimerTask;
import unnamed.PreferenceStore;
import unnamed.UserManager;

public class HomePluginView extends RelativeLayout implements View.OnClickListener {

    private ConfigModel.IndexActivity indexActivity;
    private ImageView rightImage;
    private TextView contentText;
    private RelativeLayout leftLayout;
    /**
     * Fixed width in px of the content text (153dp), and also the end value of the expand/collapse
     * animation.
     */
    private int contentWidth;
    /**
     * Range of the periodic slide animation, used as 40 raw px with no dp conversion.
     */
    private int slideDistance;
    /**
     * Never added to the view hierarchy; it only serves as a target whose x property the animators
     * change.
     */
    private TextView slideView;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Chooses the direction of onBannerClicked's animation; read and written only through
     * isExpanded and setExpanded.
     */
    private boolean expanded = false;
    /**
     * Records at detach time whether a timer was running, so onAttachedToWindow knows whether to
     * restart it.
     */
    private boolean resumeTimer = false;
    /**
     * Created on the thread that constructs the view. Timer callbacks run on the Timer's own
     * thread, so getHandler exposes this handler for posting back.
     */
    private Handler handler = new Handler();

    public HomePluginView(Context context) {
        super(context);
        initView(context);
    }

    public HomePluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePluginView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the layout's root attributes are not applied as params
        // here; addView gives it default params.
        View view = inflater.inflate(R.layout.view_home_plugin, null);
        addView(view);
        contentWidth = DensityUtils.dpToPx(153.0F);
        slideDistance = 40;
        slideView = new TextView(context);
        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        rightImage = (ImageView) view.findViewById(R.id.img_right);
        rightImage.setOnClickListener(this);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        LayoutParams textParames = (LayoutParams) contentText.getLayoutParams();
        textParames.width = contentWidth;
        contentText.setLayoutParams(textParames);
        contentText.setOnClickListener(new BannerClickListener(this));
    }

    private void startTimer() {
        // Stopping first means repeated calls never leave two timers running.
        stopTimer();
        timerTask = new HomePluginTimerTask(this);
        timer = new Timer();
        // First run after 500 ms, then every 500 ms until stopTimer.
        timer.schedule(timerTask, 500, 500);
    }

    private void stopTimer() {
        // Both fields are nulled as well as cancelled, because a null timer is how
        // onDetachedFromWindow tells that nothing was running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeTimer) {
            resumeTimer = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must read timer before stopTimer nulls it, or the restart flag would always be false.
        resumeTimer = timer != null;
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void animateSlide() {
        ObjectAnimator oa;
        // The current width of leftLayout picks the direction: at zero width it animates 0→40,
        // otherwise 40→0.
        if (leftLayout.getWidth() == 0) {
            oa = ObjectAnimator.ofFloat(slideView, "x", 0, slideDistance)
                    .setDuration(300);
        } else {
            oa = ObjectAnimator.ofFloat(slideView, "x", slideDistance, 0)
                    .setDuration(300);
        }
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.addUpdateListener(new HomePluginWidthListener(this));
        oa.start();
    }

    private void onBannerClicked() {
        MobclickAgent.onEvent(getContext(), "home_bannerlink");
        // Stops the periodic slide so it does not run during the toggle animation.
        stopTimer();
        contentText.setBackgroundResource(R.drawable.home_plugin_left);
        ObjectAnimator oa;
        // When expanded it animates contentWidth→0 to collapse, otherwise 0→contentWidth.
        if (expanded) {
            oa = ObjectAnimator.ofFloat(slideView, "x", contentWidth, 0)
                    .setDuration(300);
        } else {
            oa = ObjectAnimator.ofFloat(slideView, "x", 0, contentWidth)
                    .setDuration(300);
        }
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.addUpdateListener(new HomePluginToggleListener(this));
        oa.start();
    }

    public void setIndexActivity(ConfigModel.IndexActivity indexActivity) {
        // A null activity, or an empty title or url, only hides the view; the previous
        // indexActivity and any running timer are left as they were.
        if (indexActivity == null
                || TextUtils.isEmpty(indexActivity.title)
                || TextUtils.isEmpty(indexActivity.url)) {
            setVisibility(GONE);
        } else {
            // The stored value is the url last clicked, written in onClick. A new url starts the
            // timer; a url already clicked starts nothing.
            String lastUrl = PreferenceStore.getStringPref("Home_plugin_view",
                    "");
            if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(indexActivity.url))
            {
                startTimer();
            }
            this.indexActivity = indexActivity;
            setVisibility(VISIBLE);
            contentText.setText(this.indexActivity.title);
        }
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(getContext(), "home_plane");
        onBannerClicked();
        // Once clicked, the image stays unclickable; nothing in this class sets it clickable
        // again.
        rightImage.setClickable(false);
        if (null != indexActivity && null != indexActivity.url) {
            // Saving the url stops setIndexActivity from starting the timer again for this same
            // url.
            PreferenceStore.putStringPref("Home_plugin_view", indexActivity.url);
        }
    }

    /**
     * Builds {"login":"1","uid":…} or {"login":"0"}, encrypts it, and appends it as a query
     * parameter. For example, "a/b" becomes "a/b?param=X" and "a/b?c=1" becomes "a/b?c=1&param=X".
     * If any exception occurs, including a null url, the input is returned unchanged.
     */
    public String appendParams(String url) {
        String result = url;
        try {
            JSONObject jsonObject = new JSONObject();
            if (UserManager.getInstance().hasUid()) {
                jsonObject.put("login", "1");
                jsonObject.put("uid", UserManager.getInstance().getUid());
            } else {
                jsonObject.put("login", "0");
            }
            String encodedString = DesCrypto.encrypt(jsonObject
                    .toString());
            if (url.contains("?")) {
                result = url + "&param=" + encodedString;
            } else {
                result = url + "?param=" + encodedString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Width of leftLayout, which animateSlide reads to choose its direction.
     */
    public void setWidth(int width) {
        LayoutParams params = (LayoutParams) leftLayout.getLayoutParams();
        params.width = width;
        leftLayout.setLayoutParams(params);
    }

    /**
     * These static accessors give helper classes in other files access to private state.
     */
    public static ConfigModel.IndexActivity getIndexActivity(HomePluginView v){
        return v.indexActivity;
    }

    public static TextView getContentText(HomePluginView v){
        return v.contentText;
    }

    public static ImageView getRightImage(HomePluginView v){
        return v.rightImage;
    }

    public static Handler getHandler(HomePluginView v){
        return v.handler;
    }

    public static boolean isExpanded(HomePluginView v){
        return v.expanded;
    }

    /**
     * Returns the value passed, not the previous one.
     */
    public static boolean setExpanded(HomePluginView v,boolean expanded){
        v.expanded = expanded;
        return expanded;
    }

    public static void triggerSlide(HomePluginView v){
        v.animateSlide();
    }
}
