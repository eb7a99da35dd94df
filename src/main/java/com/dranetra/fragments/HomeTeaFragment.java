/*
 * Shows the teacher home screen: a rotating banner pager with indicator dots, a red-dot marker and
 * three tiles that open other screens. onCreateView binds the views, schedules a
 * HomeBannerTimerTask on the fragment's one Timer and calls loadBannerData. loadBannerData first
 * parses the banner JSON saved in preferences, then requests fresh JSON through
 * HomeTeaTextCallback. parseBannerJson rebuilds the banner list, adapter and dots, and each page
 * change moves the selected dot. The red-dot state is requested on every onResume and applied in
 * onSuccess, while the public static accessors let other classes read and advance the fragment's
 * private banner state.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AskTeaMonthlyActivity;
import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.activity.TutorPublishActivity;
import com.dranetra.adapter.BannerViewPagerAdapter;
import com.dranetra.model.BannerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.HomeBannerTimerTask;
import unnamed.HomeBannerHandler;
import unnamed.BannerLayoutListener;
import unnamed.HomeTeaTextCallback;
import unnamed.ResultCallback;
import unnamed.DesCrypto;
import unnamed.CheckExperATMTask;
import unnamed.DialogManager;
import unnamed.DensityUtils;
import unnamed.PreferenceStore;

/**
 * Acts as its own click, page-change and request-result listener, so each of those events is
 * routed back into this class.
 */
public class HomeTeaFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ResultCallback
{
    private ViewPager bannerPager;
    private RelativeLayout topLayout;
    private RelativeLayout priTeaLayout;
    private RelativeLayout askTeacherLayout;
    private ImageView redDotView;
    /**
     * Replaced by a new request object on every onResume, so it only refers to the latest red-dot
     * check.
     */
    private CheckExperATMTask actionRequest;

    private LinearLayout pointsLayout;
    private BannerViewPagerAdapter bannerAdapter;
    /**
     * The list the pager adapter is built on; it is copied from cachedBanners only when that list
     * has at least one entry.
     */
    private List<BannerModel> banners;
    /**
     * Holds the banners of the last JSON response that parsed; it is rebuilt from scratch on every
     * parse.
     */
    private List<BannerModel> cachedBanners;
    /* Banner数据部分 */
    private int bannerIndex = 0;
    /**
     * The timer is created once per fragment instance, and the task is replaced each time
     * onCreateView runs. onCreateView is the only place that schedules them. A TimerTask cannot
     * be scheduled a second time, and a cancelled Timer cannot take new tasks.
     */
    private Timer bannerTimer = new Timer();
    /**
     * This first task is never scheduled; onCreateView cancels it and puts a fresh task in its
     * place.
     */
    private TimerTask bannerTask = new HomeBannerTimerTask(this);
    /**
     * Any messages still queued on this handler are dropped in onDestroy.
     */
    private Handler handler = new HomeBannerHandler(this);
    /**
     * Page name passed to the analytics start and end calls in onResume and onPause.
     */
    public static final String analyticsPageName = HomeTeaFragment.class.getSimpleName();

    public static List<BannerModel> getBanners(HomeTeaFragment fragment)
    {
        return fragment.banners;
    }

    public static ViewPager getBannerPager(HomeTeaFragment fragment)
    {
        return fragment.bannerPager;
    }

    public static int getBannerIndex(HomeTeaFragment fragment)
    {
        return fragment.bannerIndex;
    }

    /**
     * Increments with no wrap against the banner count, so any limit has to be applied by whoever
     * reads the index.
     */
    public static void nextBannerIndex(HomeTeaFragment fragment)
    {
        fragment.bannerIndex++;
    }

    public static Handler getHandler(HomeTeaFragment fragment)
    {
        return fragment.handler;
    }

    public static RelativeLayout getTopLayout(HomeTeaFragment fragment)
    {
        return fragment.topLayout;
    }

    /**
     * Entry point through which another class hands a JSON response string to the private parser.
     */
    public static void loadBanners(HomeTeaFragment fragment, String result)
    {
        fragment.parseBannerJson(result);
    }

    /*************************************************** 功能 ****************************************************/
    private void buildIndicatorDots()
    {
        // Clears old dots before each rebuild so a new banner list never leaves stale dots behind.
        if (pointsLayout != null)
        {
            pointsLayout.removeAllViews();
        }

        // 只有1个banner的时候不显示小圆点
        if (banners != null && banners.size() > 1)
        {
            // Each dot is an 8dp square with 5dp on both sides; the same params object is shared
            // by every dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(8), DensityUtils.dpToPx(8));
            params.setMargins(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), 0);

            for (int i = 0; i < banners.size(); i++)
            {
                ImageView image = new ImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The first dot is drawn selected to match page 0, which a newly set adapter shows
                // first.
                if (i == 0)
                {
                    image.setImageResource(R.drawable.point_tea_pre);
                }
                else
                {
                    image.setImageResource(R.drawable.point_tea_nor);
                }

                image.setLayoutParams(params);
                pointsLayout.addView(image);
            }
        }
    }

    /**
     * 请求小红点状态
     */
    private void requestRedDotState()
    {
        // A new task is built on each call, with this fragment as the listener that receives its
        // result.
        actionRequest = new CheckExperATMTask();
        actionRequest.setOnResponseListener(this);
        // Action 1 is the value onSuccess switches on to apply the red-dot state.
        actionRequest.setAction(1);
        actionRequest.request();
    }

    /**
     * 更新指示器
     */
    public void updateIndicator(int position)
    {
        // Resets every other dot to the normal image, then marks the given one; position is
        // expected to be below the dot count.
        int len = pointsLayout.getChildCount();

        for (int i = 0; i < len; i++)
        {
            if (i != position)
            {
                ImageView image = (ImageView)pointsLayout.getChildAt(i);
                image.setImageResource(R.drawable.point_tea_nor);
            }
        }

        ImageView image = (ImageView)pointsLayout.getChildAt(position);
        image.setImageResource(R.drawable.point_tea_pre);
    }

    private void loadBannerData()
    {
        // Banners from the last stored response are shown at once, before the network request
        // below returns.
        String bannerCache = PreferenceStore.getStringPref("bannerCache", "");

        parseBannerJson(bannerCache);

        // The callback passes the fresh response back through loadBanners, so parseBannerJson runs
        // a second time.
        new HomeTeaTextCallback(this, ApiConstants.bannerUrl).request();
    }

    private void parseBannerJson(String result)
    {
        try
        {
            JSONObject object = new JSONObject(result);
            String code = object.optString("code");
            // Any response whose code is not "0" is dropped here, leaving the current banners and
            // the stored cache unchanged.
            if (!code.equals("0"))
            {
                return;
            }

            // The raw response is stored before the payload is decoded, so one that fails later in
            // the parse still replaces the cache.
            PreferenceStore.putStringPref("bannerCache", result);

            cachedBanners = new ArrayList<BannerModel>();
            JSONObject msgObj = object.optJSONObject("msg");
            String token = msgObj.optString("token");
            // The banner list arrives encrypted in msg.token; it is decrypted to text and then
            // parsed as a JSON array.
            token = DesCrypto.decrypt(token);
            JSONArray bannerArray = new JSONArray(token);  

            for (int i = 0; i < bannerArray.length(); i++)
            {
                JSONObject item = bannerArray.optJSONObject(i);
                // getJSONObject throws when an item has no "p" object, which ends the whole parse
                // in the catch below; the optString calls instead give an empty string for any
                // missing field.
                JSONObject bannerJson = item.getJSONObject("p");
                BannerModel model = new BannerModel();
                model.image = bannerJson.optString("image");
                model.param = bannerJson.optString("param");
                model.title = bannerJson.optString("title");
                model.type = bannerJson.optString("type");
                model.url = bannerJson.optString("url");
                model.sort = bannerJson.optString("sort");
                model.link = bannerJson.optString("link");
                cachedBanners.add(model);
            }

            banners = new ArrayList<BannerModel>();
            
            // With an empty array, banners is left as an empty list and the pager keeps its
            // previous adapter and dots.
            if (cachedBanners == null || cachedBanners.size() == 0)
            {
                return;
            }

            banners.addAll(cachedBanners);
            // A new adapter replaces the old one on each successful parse, so the pager shows the
            // freshest list.
            bannerAdapter = new BannerViewPagerAdapter(getActivity(), banners);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setOnPageChangeListener(this);
            buildIndicatorDots();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /************************************************* 回调 ************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fm_home_tea, null);
        topLayout = (RelativeLayout)v.findViewById(R.id.rl_top);
        v.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this));

        bannerPager = (ViewPager)v.findViewById(R.id.viewpager);
        priTeaLayout = (RelativeLayout)v.findViewById(R.id.rl_pri_tea);
        askTeacherLayout = (RelativeLayout)v.findViewById(R.id.rl_ask_teacher);
        redDotView = (ImageView)v.findViewById(R.id.iv_reddot_atm);
        pointsLayout = (LinearLayout)v.findViewById(R.id.ll_points);

        // Cancels the old task and schedules a fresh one, since a TimerTask cannot be scheduled
        // twice; the first tick runs after 2 seconds and then every 4 seconds.
        bannerTask.cancel();
        bannerTask = new HomeBannerTimerTask(this);
        bannerTimer.schedule(bannerTask, 2000, 4000);
        // Views must already be bound here because parseBannerJson writes to bannerPager and
        // pointsLayout.
        loadBannerData();

        priTeaLayout.setOnClickListener(this);
        askTeacherLayout.setOnClickListener(this);
        v.findViewById(R.id.rl_tutor).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 私人老师
            case R.id.rl_pri_tea:
                MobclickAgent.onEvent(getActivity(), "teacher_monthlyteacherB");
                PriTeacherListActivity.start(getActivity());
                break;

            // 问问题
            case R.id.rl_ask_teacher:
                MobclickAgent.onEvent(getActivity(), "teacher_banner");
                AskTeaMonthlyActivity.start(getActivity());
                break;

            // 微辅导
            case R.id.rl_tutor:
            	startActivity(new Intent(getActivity(), TutorPublishActivity.class));
            	MobclickAgent.onEvent(getActivity(), "home_microtutor");
            	break;

            default:
                break;
        }
    }

    @Override
    public <T> void onSuccess(T response, int action)
    {
        // Dismisses the shared progress dialog before looking at which request replied.
        DialogManager.getInstance().dismiss();

        switch (action)
        {
            case 1:

                // Only a Boolean reply changes the marker; any other response type leaves its
                // visibility as it was.
                if (response != null && response instanceof Boolean)
                {
                    Boolean display = (Boolean)response;

                    // A true reply hides the red dot and false shows it.
                    if (display)
                    {
                        redDotView.setVisibility(View.GONE);
                    }
                    else
                    {
                        redDotView.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    public void onError(Exception error)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int index)
    {
        // Keeps the highlighted dot in step with the page shown, whether it was swiped or advanced
        // by the timer.
        updateIndicator(index);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(analyticsPageName);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(analyticsPageName);
        requestRedDotState();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (bannerTimer != null)
        {
            // Cancelling stops every later run of the banner task; the field is then set to null,
            // and the check above guards against that.
            bannerTimer.cancel();
            bannerTimer = null;
        }
        // Drops any queued handler messages so none are delivered after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
