/*
 * Hosts a register page and a login page in a two-page ViewPager under a custom two-tab header,
 * and keeps the header in step whether the user taps a tab or swipes. onCreate inflates and binds
 * the views, creates the fragments and adapter, and selects the tab given by the "selectIndex"
 * extra. It then wires the tab clicks and registers a receiver that closes the screen on either of
 * two broadcast actions. currentIndex is shared by the click path and the page-change path. A
 * boolean preference is set true for the activity's lifetime and cleared in onDestroy.
 */
package com.dranetra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.fragments.LoginFragment;
import com.dranetra.fragments.RegisterFragment;
import com.dranetra.model.ClearChooseEvent;

import io.rong.imkit.RongContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.PreferenceStore;
import unnamed.RegisterLoginBackClickListener;

public class RegisterLoginActivity extends ActivityFrame implements ViewPager.OnPageChangeListener {

    /**
     * Pass 0 to open on register or 1 for login. Any other value leaves the header unstyled,
     * because selectTab handles only 0 and 1.
     */
    public static void start(Context context, int selectIndex) {
        Intent intent = new Intent(context, RegisterLoginActivity.class);
        intent.putExtra("selectIndex", selectIndex);
        context.startActivity(intent);
    }

    private RelativeLayout tab01Layout;
    private TextView tab01Text;
    private View tab01Indicator;
    private RelativeLayout tab02Layout;
    private TextView tab02Text;
    private View tab02Indicator;
    private ViewPager pager;
    private RegisterFragment registerFragment = null;
    private LoginFragment loginFragment = null;
    private List<Fragment> fragments;
    /**
     * This is written by both tab clicks and onPageSelected. It starts at 0 and is not read from
     * the launch extra directly.
     */
    private int currentIndex;

    private void bindViews(View mainView) {
        tab01Layout = (RelativeLayout) mainView.findViewById(R.id.rl_tab01);
        tab01Text = (TextView) mainView.findViewById(R.id.tv_tab01);
        tab01Indicator = mainView.findViewById(R.id.view_tab01);
        tab02Layout = (RelativeLayout) mainView.findViewById(R.id.rl_tab02);
        tab02Text = (TextView) mainView.findViewById(R.id.tv_tab02);
        tab02Indicator = mainView.findViewById(R.id.view_tab02);
        pager = (ViewPager) mainView.findViewById(R.id.viewpager);
    }

    /**
     * This is public and non-final. Other code broadcasts this action to close this screen, for
     * example after a successful login.
     */
    public static String ACTION_LOGIN_FINISH = "action_login_finish";
    private FinishMyselfReceiver finishReceiver;

    /**
     * Registered in onCreate and unregistered in onDestroy. Receiving either action finishes this
     * activity.
     */
    private void registerFinishReceiver() {
        finishReceiver = new FinishMyselfReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ApiConstants.registerFinishKey);
        filter.addAction(ACTION_LOGIN_FINISH);
        // Priority affects only ordered broadcasts. Normal broadcasts reach every matching
        // receiver regardless.
        filter.setPriority(2000);
        registerReceiver(finishReceiver, filter);
    }

    public void initViews() {
        View mainView = getLayoutInflater().inflate(R.layout.activity_registerlogin, null);
        if (mainView != null) {
            setFrameContent(mainView);
            bindViews(mainView);
            onLoadData();
        }
    }

    /**
     * Colours the chosen tab, shows its indicator, hides the other one, moves the pager and hides
     * the keyboard of that page's fragment. Index 0 is register and 1 is login. Any exception,
     * such as a missing resource, is printed and swallowed, which can leave the header half
     * updated.
     */
    public void selectTab(int index) {
        try {
            if (index == 0) { //第一个
                tab01Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
                tab01Indicator.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
                tab01Indicator.setVisibility(View.VISIBLE);
                tab02Text.setTextColor(getResources().getColor(R.color.dialog_title_tv));
                tab02Indicator.setVisibility(View.GONE);
                // If the page actually changes, the pager's listener calls selectTab again with
                // the same index. That nested setCurrentItem finds no change, so the recursion
                // ends there.
                pager.setCurrentItem(0);
                if (registerFragment != null) registerFragment.hideKeyboard();
            } else if (index == 1) { //第二个
                tab02Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
                tab02Indicator.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
                tab02Indicator.setVisibility(View.VISIBLE);
                tab01Text.setTextColor(getResources().getColor(R.color.dialog_title_tv));
                tab01Indicator.setVisibility(View.GONE);
                pager.setCurrentItem(1);
                if (loginFragment != null) loginFragment.hideKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    void onInitData() {
        // List order fixes the page index: register at 0 and login at 1, matching tab01 and tab02.
        bindViews(); //创建fragment
        if (fragments != null && fragments.size() > 0) { //判断是否存在
            pager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(), fragments)); //设置adapter
            pager.setOnPageChangeListener(this); //设置监听
            // A limit equal to the page count keeps both fragments alive, so swiping away does not
            // destroy the other page's state.
            pager.setOffscreenPageLimit(fragments.size());
            Intent intent = getIntent();
            int index = 0;
            // Falls back to 0, the register page, when the extra is absent.
            if (intent != null && intent.getExtras() != null) { //读取传入的选中位置
                index = getIntent().getExtras().getInt("selectIndex", 0);
            }
            selectTab(index); //默认选中
        }
    }

    @Override
    public void onLoadData() {
        titleText.setText(getResources().getText(R.string.registerlogin_title));
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    public void bindViews() {
        fragments = null;
        fragments = new ArrayList<Fragment>();
        registerFragment = new RegisterFragment();
        fragments.add(registerFragment); //注册
        loginFragment = new LoginFragment();
        fragments.add(loginFragment);//登录
    }

    /**
     * Called in onCreate after initViews, which binds the tab layouts this method dereferences.
     */
    void onFinished() {
        tab02Layout.setOnClickListener(this);
        tab01Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {  //监听
            case R.id.bt_left: //返回
                finish();
                break;
            case R.id.rl_tab01: //注册
                // The guard skips re-selecting the current tab. The login-tab event below is
                // therefore logged only when a tap actually switches to login, never on a swipe.
                if (currentIndex != 0) {
                    selectTab(0);
                    currentIndex = 0;
                }
                break;
            case R.id.rl_tab02: //登录
                if (currentIndex != 1) {
                    selectTab(1);
                    currentIndex = 1;
                    MobclickAgent.onEvent(this, "choose_logintab"); //统计
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();    //视图
        onInitData();  //数据
        onFinished();
        registerFinishReceiver(); //注册receiver
        // The key is written exactly as spelled here, and onDestroy writes false under the same
        // key, so the two must stay identical.
        PreferenceStore.putBooleanPref("login_ctivity_active", true);
        // The event is posted on Rong's event bus each time this screen is created.
        RongContext.getInstance().getEventBus().post(new ClearChooseEvent());
        // setOnClickListener replaces any listener set earlier on leftButton, so back taps go to
        // this listener rather than through onClick.
        leftButton.setOnClickListener(new RegisterLoginBackClickListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceStore.putBooleanPref("login_ctivity_active", false);
        // unregisterReceiver throws if the receiver is not registered. The null check plus try
        // keeps destruction from failing.
        try {
            if (finishReceiver != null) {
                unregisterReceiver(finishReceiver); //注销
                finishReceiver = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * This is the swipe path. It mirrors the tab-click path, so the header and currentIndex follow
     * the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        currentIndex = position;
    }

    /**
     * Being a non-static inner class, it can finish the exact activity instance that registered
     * it.
     */
    public class FinishMyselfReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.logDebug("RegisterLoginActivity", "finish自己");
            try {
                RegisterLoginActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterLoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterLoginActivity");
        MobclickAgent.onResume(this);
    }
}
