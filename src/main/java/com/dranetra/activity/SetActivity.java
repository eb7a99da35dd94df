/*
 * Settings screen with rows for message settings, update check, about, feedback and app rating.
 * onCreate builds the screen through initViews, which inflates the layout, binds the views, sets
 * the title, attaches row listeners and sends a SetFeedbackRequest to
 * ApiConstants.systemChatCountUrl. It then registers a SetUpdateListener with the Umeng update
 * agent, turns off its automatic popup and forces a check. The stored UpdateResponse decides
 * whether tapping the version row shows the update dialog or a no-update toast. Static accessors
 * expose the red-dot view and the update response to code outside the class.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.dranetra.R;

import unnamed.ApiConstants;
import unnamed.CommonUtil;
import unnamed.RateAppHelper;
import unnamed.SetFeedbackRequest;
import unnamed.SetUpdateListener;
import unnamed.ToastUtil;

public class SetActivity extends ActivityFrame {
    private UpdateResponse updateResponse;
    private RelativeLayout layoutFeedback;
    private RelativeLayout layoutMessageAbout;
    private RelativeLayout layoutMessageSet;
    private RelativeLayout layoutNewVersion;
    private RelativeLayout layoutEvaluate;
    private TextView tvCurVersion;
    private TextView tvHasNewVersionTip;
    private ImageView ivRedDot;

    /**
     * Returns null if called before findViewById has bound the views.
     */
    public static ImageView getRedDotView(SetActivity activity) {
        return activity.ivRedDot;
    }

    /**
     * Returns its argument unchanged, so a caller can store and use the response in one
     * expression.
     */
    public static UpdateResponse setUpdateResponse(SetActivity activity, UpdateResponse response) {
        activity.updateResponse = response;
        return response;
    }

    /**
     * The HomeActivity flag is set only if opening the market did not throw; on failure the
     * toast_havenot_install_app_marget message is shown instead.
     */
    private void openMarket() {
        try {
            RateAppHelper.openMarket(this);
            HomeActivity.markGoToMarginShown();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(getResources().getText(R.string.toast_havenot_install_app_marget).toString());
        }
    }

    /**
     * bindViews dereferences the fields set by findViewById, so the order matters; nothing is set
     * up if inflation returns null.
     */
    public void initViews() {
        View root = getLayoutInflater().inflate(R.layout.activity_set, null);
        if (root != null) {
            setFrameContent(root);
            findViewById(root);
            onLoadData();
            bindViews();
            onFinished();
        }
    }

    @Override // com.dranetra.activity.ActivityFrame
    public void handleMessage(Message msg) {
        // Message 255 shows the new-version tip.
        switch (msg.what) {
            case 255:
                this.tvHasNewVersionTip.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Nothing is read from the launching intent.
     */
    @Override // com.dranetra.activity.ActivityFrame
    void onInitData() {
    }

    @Override // com.dranetra.activity.ActivityFrame
    public void onLoadData() {
        this.titleText.setText(getString(R.string.set));
        this.rightText.setVisibility(View.INVISIBLE);
        this.titleDivider.setVisibility(View.INVISIBLE);
    }

    public void bindViews() {
        this.layoutMessageSet.setOnClickListener(this);
        this.layoutNewVersion.setOnClickListener(this);
        this.layoutMessageAbout.setOnClickListener(this);
        this.layoutFeedback.setOnClickListener(this);
        this.layoutEvaluate.setOnClickListener(this);
    }

    /**
     * Sends the count request built with this activity; it runs at creation and again on return
     * from feedback.
     */
    public void onFinished() {
        new SetFeedbackRequest(this, ApiConstants.systemChatCountUrl).request();
    }

    /**
     * Takes the inflated root rather than the activity's own view tree, and also fills in the
     * current version text.
     */
    public void findViewById(View root) {
        this.tvHasNewVersionTip = (TextView) root.findViewById(R.id.tv_has_new_version_tip);
        this.tvCurVersion = (TextView) root.findViewById(R.id.tv_cur_version);
        this.layoutMessageSet = (RelativeLayout) root.findViewById(R.id.rl_message_set);
        this.layoutNewVersion = (RelativeLayout) root.findViewById(R.id.rl_new_version);
        this.layoutMessageAbout = (RelativeLayout) root.findViewById(R.id.rl_message_about);
        this.layoutEvaluate = (RelativeLayout) root.findViewById(R.id.rl_evaluate);
        this.layoutFeedback = (RelativeLayout) root.findViewById(R.id.rl_feedback);
        this.ivRedDot = (ImageView) root.findViewById(R.id.iv_reddot);
        this.tvCurVersion.setText("当前版本：" + CommonUtil.getAppVersionName());
    }

    /**
     * Request code 1 is the feedback launch, so the count is refreshed whatever result code comes
     * back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onFinished();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent();
                feedbackIntent.setClass(this, FeedBackActivity.class);
                // Started for a result so that onActivityResult can refresh the count afterwards.
                startActivityForResult(feedbackIntent, 1);
                return;
            case R.id.rl_evaluate:
                openMarket();
                return;
            case R.id.rl_message_set:
                Intent setting = new Intent();
                setting.setClass(this, ActivityMsgSetting.class);
                startActivity(setting);
                return;
            case R.id.rl_new_version:
                // updateResponse stays null until setUpdateResponse stores one.
                if (this.updateResponse != null) {
                    UmengUpdateAgent.showUpdateDialog(this, this.updateResponse);
                    return;
                } else {
                    Toast.makeText(this, "没有更新", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.rl_message_about:
                Intent about = new Intent();
                about.setClass(this, AboutActivity.class);
                startActivity(about);
                return;
            case R.id.bt_left:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The listener is set before forceUpdate so the result reaches it, and auto popup is off
        // so the dialog appears only from the version row.
        UmengUpdateAgent.setUpdateListener(new SetUpdateListener(this));
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.forceUpdate(this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Drops the update result reference before the activity is torn down.
        this.updateResponse = null;
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Analytics page timing started here is ended in onPause.
     */
    @Override // android.app.Activity
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SetActivity");
        super.onResume();
    }
}
