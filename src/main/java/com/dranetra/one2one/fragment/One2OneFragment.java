/*
 * Builds the one-to-one home list: a pull-to-refresh list with a banner pager in its header and a
 * vertically rolling text above it, filled by page, banner and topic requests. onCreateView
 * requests page 1, the banners (cached copy first, then a BannerRequest) and the topics, schedules
 * RollTimerTask on a Timer and posts a delayed handler message. An EventMessage with code 0 from
 * the EventBus starts a reload that refreshes only the parts that are empty. The static accessors
 * expose the handler, banner state, messages, page index and adapter to other classes, and
 * onDestroy stops the timer, clears the handler and unregisters from the bus.
 */
package com.dranetra.one2one.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.adapter.BannerViewPagerAdapter;
import unnamed.CommonUtil;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.model.BannerModel;
import com.dranetra.views.AutoVerticalScrollTextView;
import com.dranetra.views.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.AutoRollRunnable;
import unnamed.BannerRequest;
import unnamed.DensityUtils;
import unnamed.DesCrypto;
import unnamed.DialogManager;
import unnamed.One2OneHandler;
import unnamed.One2OneListAdapter;
import unnamed.PageRequest;
import unnamed.PreferenceStore;
import unnamed.RollTimerTask;
import unnamed.TopicRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class One2OneFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Event received from the EventBus; onEventMainThread acts only on code 0.
     */
    public static class EventMessage {
        public int code;
    }

    private AutoVerticalScrollTextView rollText;

    private CustomListView listView;

    private PullToRefreshListView pullRefreshList;

    private View headerView;

    private ViewPager bannerPager;

    private LinearLayout pointsContainer;

    private One2OneListAdapter listAdapter;

    private BannerViewPagerAdapter bannerAdapter;

    private List<BannerModel> banners;

    /**
     * Runs RollTimerTask; cancelled and set to null in onDestroy.
     */
    private Timer rollTimer = new Timer();

    /**
     * pageNumber is the last page loadPage requested; bannerIndex and pageIndex start at 0 and
     * change only through nextBannerIndex and nextPageIndex.
     */
    private int pageNumber, bannerIndex = 0, pageIndex;

    /**
     * Set true by a code 0 event, which makes refreshIfEmpty also call loadPage.
     */
    private boolean reloading;

    /**
     * Created here and handed out through getMessages.
     */
    private List<String> messages = new ArrayList<String>();

    /**
     * The handler, the runnable and the timer task are each built with this fragment; the timer
     * task is replaced in onCreateView.
     */
    private Handler handler = new One2OneHandler(this);

    private Runnable autoRollTask = new AutoRollRunnable(this);

    private TimerTask rollTask = new RollTimerTask(this);

    public static Handler getHandler(One2OneFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getAutoRollTask(One2OneFragment fragment) {
        return fragment.autoRollTask;
    }

    public static List<BannerModel> getBanners(One2OneFragment fragment) {
        return fragment.banners;
    }

    public static ViewPager getBannerPager(One2OneFragment fragment) {
        return fragment.bannerPager;
    }

    public static int getBannerIndex(One2OneFragment fragment) {
        return fragment.bannerIndex;
    }

    public static void nextBannerIndex(One2OneFragment fragment) {
        fragment.bannerIndex++;
    }

    public static List<String> getMessages(One2OneFragment fragment) {
        return fragment.messages;
    }

    public static AutoVerticalScrollTextView getRollText(One2OneFragment fragment) {
        return fragment.rollText;
    }

    public static int getPageIndex(One2OneFragment fragment) {
        return fragment.pageIndex;
    }

    public static void nextPageIndex(One2OneFragment fragment) {
        fragment.pageIndex++;
    }

    public static One2OneListAdapter getListAdapter(One2OneFragment fragment) {
        return fragment.listAdapter;
    }

    /**
     * Lets other classes pass a banner response body to parseBanners.
     */
    public static void loadBanners(One2OneFragment fragment, String result) {
        fragment.parseBanners(result);
    }

    public void hideRollText() {
        if (rollText != null) {
            rollText.setVisibility(View.GONE);
            rollText.setText("");
        }
    }

    /**
     * Topics reload only when the list is empty, and banners only when none are held. loadPage
     * runs only while reloading is true.
     */
    public void refreshIfEmpty() {
        if (listAdapter.getCount() == 0) {
            loadTopics();
        }
        if (banners == null || banners.size() == 0) {
            loadBanners();
        }
        if (reloading) {
            loadPage();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which brackets the calls to
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_home_one_to_one, null);

        rollText = (AutoVerticalScrollTextView) view.findViewById(R.id.tv_auto_roll);
        listView = (CustomListView) view.findViewById(R.id.customListView);
        pullRefreshList = listView.getListView();
        //设置下拉刷新模式
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) pullRefreshList.getRefreshableView()).setDividerHeight(CommonUtil.dipToPx(getActivity(), 0));
        ((ListView) pullRefreshList.getRefreshableView()).setVerticalScrollBarEnabled(false);

        headerView = inflater.inflate(R.layout.head_onetoone_banner, null);
        pullRefreshList.getListView().addHeaderView(headerView);
        bannerPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        pointsContainer = (LinearLayout) headerView.findViewById(R.id.ll_points);

        listAdapter = new One2OneListAdapter(getActivity());
        pullRefreshList.setAdapter(listAdapter);

        // Resets to 0 so that loadPage increments it and requests page 1.
        pageNumber = 0;
        loadPage();
        loadBanners();
        loadTopics();

        // A TimerTask can be scheduled only once, so the held task is cancelled and replaced
        // before scheduling; scheduling the same task again would throw.
        rollTask.cancel();
        rollTask = new RollTimerTask(this);
        // First run after 2000 ms, then every 4000 ms.
        rollTimer.schedule(rollTask, 2000, 4000);
        // Sends message 2 to One2OneHandler after 185000 ms; onDestroy removes it if it is still
        // pending.
        handler.sendEmptyMessageDelayed(2, 185000);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops RollTimerTask; clearing the handler drops the delayed
        // message, a pending autoRollTask and any pending refresh runnable.
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer = null;
        }
        handler.removeCallbacks(autoRollTask);
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventMessage msg) {
        // Code 0 resets pageNumber so the next loadPage requests page 1, marks reloading, and
        // after 500 ms runs refreshIfEmpty through the handler.
        switch (msg.code) {
            case 0:
                pageNumber = 0;
                reloading = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshIfEmpty();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Marks the dot at position as selected and resets all other dots; dots line up with pages
        // by index because refreshBannerDots adds one per banner.
        final int SIZE = pointsContainer.getChildCount();
        for (int i = 0; i < SIZE; i++) {
            if (i != position) {
                ((ImageView) pointsContainer.getChildAt(i)).setImageResource(R.drawable.point_tea_nor);
            }
        }
        ((ImageView) pointsContainer.getChildAt(position)).setImageResource(R.drawable.point_tea_pre);
    }

    /**
     * 解析Banner数据
     */
    private void parseBanners(String response) {
        // A response counts only when code is the string 0. It is then cached under bannerCache
        // for the next loadBanners, and the banner list is read from the decrypted msg.token,
        // taking each item's fields from its p object. A missing cache or a failed parse or
        // decryption is caught and printed; an exception after the list is created leaves banners
        // holding only the items parsed so far and the pager unchanged.
        try {
            JSONObject json = new JSONObject(response);
            if (json.optString("code").equals("0")) {
                PreferenceStore.putStringPref("bannerCache", response);
                String tokenJson = DesCrypto.decrypt(json.optJSONObject("msg").optString("token"));
                banners = new ArrayList<BannerModel>();
                JSONArray arr = new JSONArray(tokenJson);
                for (int i = 0; i < arr.length(); i++) {
                    // getJSONObject throws when p is missing, which ends the whole parse in the
                    // catch.
                    JSONObject jsonObj = arr.optJSONObject(i).getJSONObject("p");
                    BannerModel model = new BannerModel();
                    model.image = jsonObj.optString("image");
                    model.param = jsonObj.optString("param");
                    model.title = jsonObj.optString("title");
                    model.type = jsonObj.optString("type");
                    model.url = jsonObj.optString("url");
                    model.sort = jsonObj.optString("sort");
                    model.link = jsonObj.optString("link");
                    banners.add(model);
                }

                // The pager and dots are rebuilt only for a non-empty list; an empty token array
                // keeps the previous adapter.
                if (banners != null && banners.size() != 0) {
                    bannerAdapter = new BannerViewPagerAdapter(getActivity(), banners);
                    bannerPager.setAdapter(bannerAdapter);
                    bannerPager.setOnPageChangeListener(this);
                    refreshBannerDots();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides and clears the rolling text, then requests the next page number as a string; e.g. a
     * pageNumber of 0 becomes page 1.
     */
    private void loadPage() {
        pageNumber++;
        rollText.setVisibility(View.GONE);
        rollText.setText("");
        new PageRequest(this, pageNumber + "").request();
    }

    /**
     * Shows the loading dialog before the TopicRequest starts.
     */
    private void loadTopics() {
        DialogManager.getInstance().show(getActivity());
        TopicRequest request = new TopicRequest(One2OneFragment.this);
        request.request();
    }

    /**
     * Cached banners are parsed first so the pager can fill without waiting; a fresh BannerRequest
     * is then sent. With no cache the empty default fails to parse and is caught in parseBanners.
     */
    private void loadBanners() {
        String cache = PreferenceStore.getStringPref("bannerCache", "");
        parseBanners(cache);
        new BannerRequest(this, ApiConstants.bannerUrl, "7").request();
    }

    /**
     * Dots are drawn only for more than one banner, each 8 dp square with 5 dp side margins and
     * the first marked selected; e.g. 3 banners give 3 dots, 1 banner gives none.
     */
    private void refreshBannerDots() {
        if (pointsContainer != null) {
            pointsContainer.removeAllViews();
        }
        if (banners == null) {
            return;
        }
        if (banners.size() > 1) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dpToPx(8.0f), DensityUtils.dpToPx(8.0f));
            lp.setMargins(DensityUtils.dpToPx(5.0f), 0, DensityUtils.dpToPx(5.0f), 0);
            for (int i = 0; i < banners.size(); i++) {
                ImageView pointView = new ImageView(getActivity());
                pointView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (i == 0) {
                    pointView.setImageResource(R.drawable.point_tea_pre);
                } else {
                    pointView.setImageResource(R.drawable.point_tea_nor);
                }
                pointView.setLayoutParams(lp);
                pointsContainer.addView(pointView);
            }
        }
    }

}
