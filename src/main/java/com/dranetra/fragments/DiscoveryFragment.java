package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.activity.ActivityAd;
import com.dranetra.activity.ActivityJCTJ;
import com.dranetra.activity.NewHotQuestionActivity;
import com.dranetra.activity.TaskBoxActivity;
import com.dranetra.circle.activity.CircleListActivity;
import com.dranetra.model.ConfigModel;

import de.greenrobot.event.EventBus;

import unnamed.ApiConstants;
import unnamed.DiscoveryFeedbackCallback;
import unnamed.DiscoveryRefreshEvent;
import unnamed.DiscoveryScoreSaveCallback;
import unnamed.DiscoveryVisibilityCallback;
import unnamed.PreferenceStore;
import unnamed.InviteCodeCallback;
import unnamed.DialogManager;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * Discovery tab. Each entry row opens its screen and logs an analytics event. The circle unread
 * indicator is refreshed on every resume and on each DiscoveryRefreshEvent.
 */
public class DiscoveryFragment extends BaseFragment {

    private ImageView circleMessageNotice;

    /**
     * Static accessor so callback classes can reach the unread indicator view owned by this
     * fragment.
     */
    public static ImageView getCircleMessageNotice(DiscoveryFragment discoveryFragment) {
        return discoveryFragment.circleMessageNotice;
    }


    @Override
    void onFragmentReady() {

    }

    /**
     * A new callback object is built on every call, so each resume or refresh event sends its own
     * unread-count request.
     */
    private void requestUnreadCount() {
        DiscoveryVisibilityCallback discoveryVisibilityCallback = new DiscoveryVisibilityCallback(this);
        discoveryVisibilityCallback.request();
    }

    private void requestDiscoveryBanner() {
        DiscoveryScoreSaveCallback discoveryScoreSaveCallback = new DiscoveryScoreSaveCallback(this);
        discoveryScoreSaveCallback.request();
    }

    /**
     * invitation
     */
    private void shareToFriend() {
        // obtain invite code from preferences
        final String myInvitedCode = PreferenceStore.getStringPref(UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE);
        // The invite code is stored per user, under the uid followed by a fixed suffix. Only a
        // logged-in user with no stored code fetches one first, with a loading dialog shown
        // meanwhile. Everyone else, including logged-out users, goes straight to the share dialog.
        if (StringUtil.isBlank(myInvitedCode) && UserManager.getInstance().hasUid()) {
            // logged in but no invite code stored yet
            DialogManager.getInstance().show(getActivity());
            InviteCodeCallback inviteCodeCallback = new InviteCodeCallback(this);
            inviteCodeCallback.request();
        } else {
            showInviteShareDialog();
        }
    }

    public void showInviteShareDialog() {
        try {
            // obtain invite code from preferences
            final String myInvitedCode = PreferenceStore.getStringPref(UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE);
            int scoreGift = PreferenceStore.getIntPref(ConfigModel.SP_STU_INVITE_GIFT_SCORE);
            String desc = "";

            // A gift score of zero or less (the default when the key is absent) means the
            // parameters never arrived. In that case nothing is shared and a throttled toast is
            // shown instead, with 1000 passed as the throttle interval.
            if (scoreGift > 0) {
                if (UserManager.getInstance().hasUid()) {
                    desc = "注册时填写邀请码" + myInvitedCode + "，立奖" + scoreGift + "元，口袋君帮你终结一切难题！";
                } else {
                    desc = "注册时填写邀请码9SOKIB，立奖" + scoreGift + "元，口袋君帮你终结一切难题！";
                }

                ShareDialog shareDialog = new ShareDialog();
                ShareContent content = new ShareContent("口袋老师，真快，真准，真搞懂！",
                        ShareDialog.buildInviteLink(),
                        desc,
                        new UMImage(getActivity(), R.drawable.icon));
                shareDialog.show(getActivity(), content);
            } else {
                ToastUtil.showThrottledToast("获取参数失败，请确认能正常联网，重启应用后再试。", 1000);
            }
        } catch (Exception e) {

        }
    }

    public void requestTaskReward() {
        DiscoveryFeedbackCallback feedbackCallback = new DiscoveryFeedbackCallback(this, ApiConstants.systemChatCountUrl);
        feedbackCallback.request();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 triggers a task reward query on return; other codes are ignored.
        switch (requestCode) {
            case 1:
                requestTaskReward();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_student_circle:
                MobclickAgent.onEvent(getActivity(), "discover_studentscircle");
                startActivity(new Intent(getActivity(), CircleListActivity.class));
                break;
            case R.id.rl_task_beans:
                startActivity(new Intent(getActivity(), TaskBoxActivity.class));
                MobclickAgent.onEvent(getActivity(), "discover_box");
                break;
            case R.id.rl_wonderful_activities:
                MobclickAgent.onEvent(getActivity(), "discover_activity");
                startActivity(new Intent(getActivity(), ActivityAd.class));
                break;
            case R.id.rl_share_to_friend:
                MobclickAgent.onEvent(getActivity(), "discover_friendsB");
                shareToFriend();
                break;
            case R.id.rl_question_answer_square:
                MobclickAgent.onEvent(getActivity(), "discover_questionsquare");
                startActivity(new Intent(getActivity(), NewHotQuestionActivity.class));
                break;
            case R.id.rl_recommende_application:
                startActivity(new Intent(getActivity(), ActivityJCTJ.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the fragment's whole
        // lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_discovery, null);

        //student circle
        this.circleMessageNotice = (ImageView) view.findViewById(R.id.img_circle_message_notice);
        view.findViewById(R.id.rl_student_circle).setOnClickListener(this);
        // task box
        view.findViewById(R.id.rl_task_beans).setOnClickListener(this);
        // activities
        view.findViewById(R.id.rl_wonderful_activities).setOnClickListener(this);
        view.findViewById(R.id.rl_share_to_friend).setOnClickListener(this);
        view.findViewById(R.id.rl_question_answer_square).setOnClickListener(this);
        //recommended applications
        view.findViewById(R.id.rl_recommende_application).setOnClickListener(this);

        // The banner is requested once per view creation, while the unread count is requested on
        // every resume.
        requestDiscoveryBanner();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(DiscoveryFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(DiscoveryFragment.class.getSimpleName());
        requestUnreadCount();
    }

    /**
     * Runs on the main thread for each DiscoveryRefreshEvent posted on the default bus.
     */
    public void onEventMainThread(DiscoveryRefreshEvent event) {
        requestUnreadCount();
    }
}
