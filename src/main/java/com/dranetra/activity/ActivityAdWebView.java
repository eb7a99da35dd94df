/*
 * Web screen for event pages with sharing. onCreate reads the "content" extra, registers on the
 * default EventBus, and sets up a share icon in the title bar whose taps go to a clickable
 * background layout. A ShareToFriendEvent delivered on the main thread takes one of three paths:
 * signed-out users go to login, a missing invite code is fetched through AdWebInviteCodeCallback,
 * and otherwise the invite share dialog opens. initViews opens a share popup for the current page.
 * The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.model.ConfigModel;

import de.greenrobot.event.EventBus;

import unnamed.UserManager;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.SharePopup;
import unnamed.DialogManager;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.AdWebViewClickListener;
import unnamed.AdWebInviteCodeCallback;

/**
 * 活动网页
 */
public class ActivityAdWebView extends ActivityWebView  {

    /**
     * Share description taken from the "content" extra and passed to the popup in initViews.
     */
    private String content;

    
    public void initViews() {

    	// Records an analytics event each time the share popup is opened.
    	MobclickAgent.onEvent(this, "composition_share");
        SharePopup popup = new SharePopup();
        popup.show(this, new ShareContent(pageTitle, url, content, new UMImage(this, R.drawable.icon)));
        popup.setTitleVisibility(View.GONE);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        rightIcon.setImageResource(R.drawable.title_share);
        rightIcon.setVisibility(View.VISIBLE);
        // The icon itself takes no clicks; backgroundLayout below receives the taps.
        rightIcon.setClickable(false);

        backgroundLayout.setVisibility(View.VISIBLE);
        backgroundLayout.setClickable(true);
        backgroundLayout.setOnClickListener(new AdWebViewClickListener(this));
    }

    /*
    分享邀请码
     */
    public void bindViews() {
        try {
            // Each user's invite code is stored under a key of uid plus SP_NEW_INVITE_CODE.
            String newKey = UserManager.getInstance().getUid()+ConfigModel.SP_NEW_INVITE_CODE;
            String inviteCode = PreferenceStore.getStringPref(newKey);
            int score = PreferenceStore.getIntPref(ConfigModel.SP_STU_INVITE_GIFT_SCORE);
            // A score of zero or less counts as missing config, so only a throttled toast is
            // shown.
            if (score > 0) {
                String shareText;
                // When no uid is present, a fixed code is used in place of the stored one.
                if(UserManager.getInstance().hasUid()) {
                    shareText  = "注册时填写邀请码" + inviteCode + "，立奖"+score+"元，学堂君帮你终结一切难题！";
                } else {
                    shareText  = "注册时填写邀请码" + "9SOKIB，立奖"+score+"元，学堂君帮你终结一切难题！";
                }

                new ShareDialog().show(this,
                        new ShareContent("示例学堂，真快，真准，真搞懂！",
                                ShareDialog.buildInviteLink(),
                                shareText, new UMImage(this, R.drawable.icon)));

            } else {
                ToastUtil.showThrottledToast("获取参数失败，请确认能正常联网，重启应用后再试。", 1000);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        content = intent.getStringExtra("content");

        EventBus.getDefault().register(this);
        onLoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ActivityAdWebView.ShareToFriendEvent event) {
        // Signed-out users are sent to login instead of sharing.
        if (!UserManager.getInstance().hasUid()) {
            startActivity(new Intent(this, RegisterLoginActivity.class));
        } else {
            String newKey = UserManager.getInstance().getUid()+ConfigModel.SP_NEW_INVITE_CODE;
            String inviteCode = PreferenceStore.getStringPref(newKey);
            // A blank stored code shows a loading dialog and requests the code; otherwise the
            // share dialog opens at once.
            if(StringUtil.isBlank(inviteCode) && UserManager.getInstance().hasUid()) {
                DialogManager.getInstance().show(this);
                new AdWebInviteCodeCallback(this).request();
            } else {
                bindViews();
            }
        }
    }

    /**
     * Marker type for EventBus. Only ShareToFriendEvent below has a handler in this class.
     */
    public class InviteEvent {

    }

    public class ShareToFriendEvent {
    }
}
