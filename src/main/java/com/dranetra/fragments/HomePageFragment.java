/*
 * Builds the home screen: a two-part background with icons for voice search, camera search,
 * homework checking, asking a teacher, and the hjzy text link. onCreateView binds the views and
 * calls adjustLayoutSizes. That method scales them against the measured top image, or schedules a
 * HomePageRefreshTask after 10 ms while sizes are still zero. onCreateView then starts the banner
 * and config requests. Finally it posts a HomepageBackgroundEvent, which this fragment receives on
 * the main thread to choose a theme from a stored preference. EventBus registration runs from
 * onCreate to onDestroy. A stored "tip" value decides whether the text-search hint image is
 * visible.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.ActivityHanJiaZouYe;
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.views.HomePluginView;

import de.greenrobot.event.EventBus;

import unnamed.AdvancedSearchLongClickListener;
import unnamed.DeviceUtils2;
import unnamed.PreferenceStore;
import unnamed.GetAllConfigTask;
import unnamed.HomePageRefreshTask;
import unnamed.HomeTextCallback;
import unnamed.HomepageBackgroundEvent;
import unnamed.IndexConfigCallback;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also used as the analytics page name in onPause and onResume.
     */
    public static final String TAG = HomePageFragment.class.getSimpleName();

    private View rootView;

    private ImageView topImage, bottomImage, voiceSearchIcon, checkHomeworkIcon, askTeacherIcon, cameraIcon, breathIcon, txtSearchIcon;
    private RelativeLayout cameraLayout;
    private TextView hjzyText;
    private Animation breathAnimation;

    private HomePluginView pluginView;

    /**
     * Static wrapper because markTipShownAndHideTxtSearch is private.
     */
    public static void hideTxtSearchHint(HomePageFragment fragment) {
        fragment.markTipShownAndHideTxtSearch();
    }

    public static HomePluginView getPluginView(HomePageFragment fragment) {
        return fragment.pluginView;
    }

    public static TextView getHjzyText(HomePageFragment fragment) {
        return fragment.hjzyText;
    }

    private void requestHomeConfig() {
        GetAllConfigTask getAllConfigTask = new GetAllConfigTask();
        // The listener is set before request() so the IndexConfigCallback is in place when the
        // request starts.
        getAllConfigTask.setOnResponseListener(new IndexConfigCallback(this));
        getAllConfigTask.request();
    }

    public static void refreshLayoutSizes(HomePageFragment fragment) {
        fragment.adjustLayoutSizes();
    }

    private void requestHomeBanner() {
        // The HomeTextCallback is both the handler and the object that issues the request.
        HomeTextCallback homeTextCallback = new HomeTextCallback(this);
        homeTextCallback.request();
    }


    /**
     * Adjust the size of a picture object
     */
    private void adjustLayoutSizes() {
        // Before the first layout pass every view reports zero size. Until the top image and
        // camera icon have real sizes, the else branch schedules another attempt.
        if (topImage.getWidth() != 0 && cameraIcon.getWidth() != 0 && cameraIcon.getHeight() != 0) {
            // The combined height of the two parts is kept and re-split. For example, 600 + 240 =
            // 840 gives topHeight (int)(840 * 0.6071428571428571) = 510 and bottomHeight 330.
            int cameraKuangSize = topImage.getHeight() + cameraLayout.getHeight();
            int topHeight = (int) (cameraKuangSize * 0.6071428571428571);
            int bottomHeight = cameraKuangSize - topHeight;
            // Both parts take the top image's current width, so they stay aligned.
            int topWidth = topImage.getWidth();

            /**
             * Adjust the size of the border
             */
            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
            topLayoutParams.width = topWidth;
            topLayoutParams.height = topHeight;
            topImage.setLayoutParams(topLayoutParams);

            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
            bottomLayoutParams.width = topWidth;
            bottomLayoutParams.height = bottomHeight;
            cameraLayout.setLayoutParams(bottomLayoutParams);

            /**
             * Take a picture to adjust the size of the circle
             */
            if (cameraIcon.getWidth() != cameraIcon.getHeight()) {

                // the camera circle is not square: make it square, sized from the bottom height
                int cameraSize = (int) (1.09F * bottomHeight);

                // With bottomHeight 330, cameraSize is (int)(1.09 * 330) = 359. The breath ring
                // gets the same square size so it lines up with the camera button.
                RelativeLayout.LayoutParams cameraLayoutParams = (RelativeLayout.LayoutParams) cameraIcon.getLayoutParams();
                RelativeLayout.LayoutParams breathLayoutParams = (RelativeLayout.LayoutParams) breathIcon.getLayoutParams();

                cameraLayoutParams.width = cameraSize;
                cameraLayoutParams.height = cameraSize;

                breathLayoutParams.width = cameraSize;
                breathLayoutParams.height = cameraSize;

                breathIcon.setLayoutParams(breathLayoutParams);
                cameraIcon.setLayoutParams(cameraLayoutParams);
            }

            /**
             * Adjust the rest
             */
            if (topImage.getWidth() != 0 && topImage.getHeight() != 0) {
                // The top image's width was already checked above, so this guard adds only the
                // height check.
                RelativeLayout.LayoutParams txtSearchLayoutParams = (RelativeLayout.LayoutParams) txtSearchIcon.getLayoutParams();
                RelativeLayout.LayoutParams askTeacherLayoutParams = (RelativeLayout.LayoutParams) askTeacherIcon.getLayoutParams();
                RelativeLayout.LayoutParams checkHomeworkLayoutParams = (RelativeLayout.LayoutParams) checkHomeworkIcon.getLayoutParams();
                RelativeLayout.LayoutParams voiceSearchLayoutParams = (RelativeLayout.LayoutParams) voiceSearchIcon.getLayoutParams();

                //txt search
                txtSearchLayoutParams.width = (254 * topImage.getWidth()) / 720;
                // The hint keeps a fixed aspect from a 720-wide reference. With a top width of
                // 1080, the width is 254 * 1080 / 720 = 381 and the height is 381 * 36 / 254 = 54.
                // Integer division truncates.
                txtSearchLayoutParams.height = (txtSearchLayoutParams.width * 36) / 254;
                txtSearchIcon.setLayoutParams(txtSearchLayoutParams);

                // Horizontal margins scale with the top width and vertical ones with topHeight,
                // plus fixed 8 and 15 dp offsets. With width 1080 and topHeight 510, the left
                // margin is 183 + dp and the top margin is 274 + dp.
                askTeacherLayoutParams.leftMargin = (122 * topImage.getWidth()) / 720 + DeviceUtils2.dipToPx(getActivity(), 8);
                askTeacherLayoutParams.topMargin = (366 * topHeight) / 680 + DeviceUtils2.dipToPx(getActivity(), 15);
                askTeacherIcon.setLayoutParams(askTeacherLayoutParams);

                // With topHeight 510 this gives 140 * 510 / 680 = 105.
                checkHomeworkLayoutParams.topMargin = (140 * topHeight) / 680;
                checkHomeworkIcon.setLayoutParams(checkHomeworkLayoutParams);

                // With width 1080, the icon becomes 210 wide, 210 * 94 / 140 = 141 high, with a
                // right margin of 105.
                voiceSearchLayoutParams.width = (140 * topImage.getWidth()) / 720;
                voiceSearchLayoutParams.height = (voiceSearchLayoutParams.width * 94) / 140;
                voiceSearchLayoutParams.rightMargin = (70 * topImage.getWidth()) / 720;
                voiceSearchIcon.setLayoutParams(voiceSearchLayoutParams);
            }
        } else {
            // views not measured yet, try again shortly
            new Handler(Looper.getMainLooper()).postDelayed(new HomePageRefreshTask(this), 10);
        }
    }

    private void updateTxtSearchVisibility() {
        // A "tip" value of 0, also the default when unset, shows the hint. Any other value hides
        // it. INVISIBLE keeps its space in the layout.
        boolean isTipShown = PreferenceStore.getIntPref("tip", 0) == 0;
        if (isTipShown) {
            txtSearchIcon.setVisibility(View.VISIBLE);
        } else {
            txtSearchIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void openCameraSearch() {
        // Setting the tip first means the hint stays hidden from the first camera use on.
        markTipShownAndHideTxtSearch();

        Intent intent = new Intent("dranetra.action.camera.student");
        intent.putExtra("return_action", "dranetra.action.search");//after the search finished ,by what action
        // Passes the stored takePhotoSound setting, false when unset.
        intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));

        // Any exception from starting the activity, such as no handler for the action, is printed
        // instead of crashing the tap.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void markTipShownAndHideTxtSearch() {
        PreferenceStore.putIntPref("tip", 1);
        // Looks the icon up again from rootView, so onCreateView must have run first.
        txtSearchIcon = (ImageView) rootView.findViewById(R.id.iv_txt_search);
        txtSearchIcon.setVisibility(View.INVISIBLE);
    }


    @Override
    void onFragmentPreload() {

    }

    @Override
    void onFragmentPostLoad() {

    }

    @Override
    void onFragmentReady() {

    }

    // Event ON CLICK
    @Override
    public void onClick(View v) {
        // Start Voice search
        if (v == voiceSearchIcon) {
            // Voice search opens the text-search action with the "voice" type extra.
            Intent intent = new Intent("dranetra.action.search.txt");
            intent.putExtra("type", "voice");//"type": voice search, txt search
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(), "homhome_voicesearch");
        } else
            // Take photos to search for
            if (v == cameraIcon) {
                openCameraSearch();
                MobclickAgent.onEvent(getActivity(), "home_takephoto");
            } else
                // Check homework
                if (v == checkHomeworkIcon) {
                    // Homework checking reuses AskTeacherActivity with a flag, and unlike the
                    // other icons it records no analytics event.
                    Intent intent = new Intent(getActivity(), AskTeacherActivity.class);
                    intent.putExtra("start_check_homework", true);
                    startActivity(intent);
                } else
                    // Ask a teacher
                    if (v == askTeacherIcon) {
                        startActivity(new Intent(getActivity(), AskTeacherActivity.class));
                        MobclickAgent.onEvent(getActivity(), "home_askteacher");
                    } else
                        // Winter holiday homework
                        if (v == hjzyText) {
                            // The hjzy text gets its listener right after lookup in onCreateView,
                            // like the icons below.
                            startActivity(new Intent(getActivity(),
                                    ActivityHanJiaZouYe.class));
                        }
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. This covers the HomepageBackgroundEvent that
        // onCreateView posts to this fragment.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = this.getActivity().getLayoutInflater().inflate(R.layout.fm_home, null);

        //border start
        topImage = (ImageView) rootView.findViewById(R.id.iv_top_image);
        bottomImage = (ImageView) rootView.findViewById(R.id.iv_bottom_image);
        //pictures and texts
        voiceSearchIcon = (ImageView) rootView.findViewById(R.id.iv_voice_search);
        checkHomeworkIcon = (ImageView) rootView.findViewById(R.id.iv_checkhomework);
        hjzyText = (TextView) rootView.findViewById(R.id.tv_hjzy);
        hjzyText.setOnClickListener(this);
        askTeacherIcon = (ImageView) rootView.findViewById(R.id.iv_askteacher);
        cameraLayout = (RelativeLayout) rootView.findViewById(R.id.rl_camera);
        txtSearchIcon = (ImageView) rootView.findViewById(R.id.iv_txt_search);

        //camera button and its breathing ring
        cameraIcon = (ImageView) rootView.findViewById(R.id.iv_camera);
        breathIcon = (ImageView) rootView.findViewById(R.id.iv_breath);

        pluginView = (HomePluginView) rootView.findViewById(R.id.pluginView);

        breathAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_breath);

        // Before the view is attached, the sizes are normally zero, so this first call usually
        // takes the delayed retry path.
        adjustLayoutSizes();
        updateTxtSearchVisibility();
        askTeacherIcon.setOnClickListener(this);
        checkHomeworkIcon.setOnClickListener(this);
        voiceSearchIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        cameraIcon.setLongClickable(true);
        // The long press on the camera button goes to an AdvancedSearchLongClickListener holding
        // this fragment.
        cameraIcon.setOnLongClickListener(new AdvancedSearchLongClickListener(this));

        // Both requests run again each time the view is created; their results arrive through the
        // callbacks.
        requestHomeBanner();
        requestHomeConfig();

        // apply the homepage background
        EventBus.getDefault().post(new HomepageBackgroundEvent());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Change the background
     */
    public void onEventMainThread(HomepageBackgroundEvent event) {
        // Value 0, the default, uses the single full background with the breathing ring animated.
        // Value 1 shows the separate bottom image and alternate selectors. Any other value leaves
        // the views unchanged.
        switch (PreferenceStore.getIntPref("change_homepage_bground", 0)) {
            case 0:
                topImage.setImageResource(R.drawable.home_bg);
                bottomImage.setVisibility(View.GONE);
                checkHomeworkIcon.setBackgroundResource(R.drawable.fm_home_checkhomework_selector);
                askTeacherIcon.setBackgroundResource(R.drawable.fm_home_selector_ask);
                cameraIcon.setBackgroundResource(R.drawable.fm_home_selector_camera);
                breathIcon.setVisibility(View.VISIBLE);
                // Each event with value 0 restarts the breathing animation from the beginning.
                breathIcon.startAnimation(breathAnimation);
                voiceSearchIcon.setBackgroundResource(R.drawable.fm_home_selector_voice_search);
                break;
            case 1:
                topImage.setImageResource(R.drawable.home_bgtop);
                bottomImage.setVisibility(View.VISIBLE);
                checkHomeworkIcon.setBackgroundResource(R.drawable.fm_home_checkhomework_selector1);
                askTeacherIcon.setBackgroundResource(R.drawable.fm_home_selector_ask1);
                cameraIcon.setBackgroundResource(R.drawable.fm_home_selector_camera1);
                breathIcon.setVisibility(View.GONE);
                // Stops any animation left running from an earlier value-0 event.
                breathIcon.clearAnimation();
                voiceSearchIcon.setBackgroundResource(R.drawable.fm_home_selector_voice_search1);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

}
