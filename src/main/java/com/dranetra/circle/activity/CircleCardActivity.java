/*
 * Circle card screen, showing the circle icon, name, follower and comment counts, rule text, two
 * user lists and a follow button. onCreate reads the circle id and initViews sends a
 * CircleCardRequest; outside code stores the reply with setCardInfo and then calls showCard to
 * fill the views. The follow button toggles following based on cardInfo.title. The rule edit icon
 * opens CircleRuleEditActivity for result 1, and the card is reloaded when it returns RESULT_OK.
 * The card edit icon opens a 20-character name dialog whose submit listener can call
 * updateCircleName, which sends a ModifyResultCallback request.
 */
package com.dranetra.circle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.views.CircleCardUserView;

import unnamed.CircleCardRequest;
import unnamed.CircleDetailModel;
import unnamed.DialogManager;
import unnamed.CircleCardCancelListener;
import unnamed.FollowResultCallback;
import unnamed.LengthTextWatcher;
import unnamed.ModifyResultCallback;
import unnamed.SubmitTextListener;
import unnamed.UserManager;

/**
 * 圈名片
 */
public class CircleCardActivity extends ActivityFrame {
    private String circleId;
    private ImageView avatarView;
    private TextView titleView;
    private TextView contentView;
    private Button followButton;
    private TextView followNumView;
    private TextView commentNumView;
    private CircleCardUserView coachView, masterView;
    private TextView ruleContentView;
    private TextView cardContentView;
    private ImageView ruleEditView, cardEditView;
    /**
     * Null until setCardInfo; onFinished and toggleFollow both check for null, so taps before the
     * card loads do nothing.
     */
    private CircleDetailModel cardInfo;

    public void initViews() {

        View mainView = LayoutInflater.from(this).inflate(
                R.layout.activity_circle_card, null);

        setFrameContent(mainView);
        titleText.setText(getString(R.string.circle_card));
        followButton = (Button) mainView.findViewById(R.id.btn_follow);
        avatarView = (ImageView) mainView.findViewById(R.id.img_tag);
        titleView = (TextView) mainView.findViewById(R.id.tv_title);
        contentView = (TextView) mainView.findViewById(R.id.tv_content);
        followNumView = (TextView) mainView.findViewById(R.id.tv_follow_num);
        commentNumView = (TextView) mainView.findViewById(R.id.tv_comment_num);
        coachView = (CircleCardUserView) mainView.findViewById(R.id.coach_user_view);
        masterView = (CircleCardUserView) mainView.findViewById(R.id.circle_master_view);
        ruleContentView = (TextView) mainView.findViewById(R.id.tv_rule_content);
        cardContentView = (TextView) mainView.findViewById(R.id.tv_card_content);
        ruleEditView = (ImageView) mainView.findViewById(R.id.img_rule_edit);
        cardEditView = (ImageView) mainView.findViewById(R.id.img_card_edit);
        // The two edit icons and the follow button all go to onClick, which picks the action by
        // view id.
        ruleEditView.setOnClickListener(this);
        cardEditView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        // The loading dialog is shown before the first request; this class never hides it.
        DialogManager.getInstance().show(CircleCardActivity.this);
        bindViews();
    }

    private void bindViews() {
        new CircleCardRequest(CircleCardActivity.this, circleId).request();
    }

    private void onFinished() {
        // If cardInfo or its detail is missing, no view is touched and the layout's default
        // content stays visible.
        if (cardInfo != null && cardInfo.detail != null) {
            ImageLoader.getInstance().displayImage(cardInfo.detail.icon, avatarView);
            // The id goes into the title view and the name into both the content view and the card
            // text; the "" + prefix turns null fields into the text "null".
            titleView.setText("" + cardInfo.detail.id);
            contentView.setText("" + cardInfo.detail.name);
            followNumView.setText("" + cardInfo.detail.followNum);
            commentNumView.setText("" + cardInfo.detail.commentNum);
            ruleContentView.setText("" + cardInfo.detail.desc);
            cardContentView.setText("" + cardInfo.detail.name);
            // members fill masterView and admins fill coachView; both also get the circle id.
            masterView.setUserList(cardInfo.members, circleId);
            coachView.setUserList(cardInfo.admins, circleId);
            // Only a title of exactly "1" counts as followed, giving the grey "已关注" style; any
            // other value, including null, gives the "关注" style.
            if ("1".equals(cardInfo.title)) {
                followButton.setText("已关注");
                followButton.setTextColor(getResources().getColor(R.color.tv_color18));
                followButton.setBackgroundResource(R.drawable.bg_button_unclick2);
            } else {
                followButton.setText("关注");
                followButton.setTextColor(getResources().getColor(R.color.tv_color15));
                followButton.setBackgroundResource(R.drawable.circle_button_bg);
            }
            // Each edit icon is shown only when its flag is exactly "1". When owner is null, the
            // icons keep their visibility from the layout.
            if (cardInfo.owner != null) {
                ruleEditView.setVisibility("1".equals(cardInfo.owner.canEditRule) ? View.VISIBLE : View.GONE);
                cardEditView.setVisibility("1".equals(cardInfo.owner.canEditCard) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = getIntent().getStringExtra("circle_id");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 matches the rule editor started in onClick. Only RESULT_OK reloads
            // the card; other codes and results are ignored.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    bindViews();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_follow:
                toggleFollow();
                break;
            case R.id.img_rule_edit:
                Intent intent = new Intent(this, CircleRuleEditActivity.class);
                intent.putExtra("circle_id", circleId);
                // Started for result with code 1, so a saved rule comes back through
                // onActivityResult and triggers a reload.
                startActivityForResult(intent, 1);
                break;
            case R.id.img_card_edit:
                showEditNameDialog();
                break;
        }
    }

    private void showEditNameDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_default3, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        Window window = dialog.getWindow();
        // The window attributes are changed before show(), so the dialog opens full width, wrapped
        // in height and centered.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        TextView tvWords = (TextView) layout.findViewById(R.id.tv_words);
        TextView title = (TextView) layout.findViewById(R.id.tv_title);
        title.setText("修改圈名片");
        EditText editContent = (EditText) layout.findViewById(R.id.edit_content);
        // The counter starts at "0/20", and the LengthFilter also uses 20, so both must be changed
        // together.
        tvWords.setText("0/" + 20);
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // LengthTextWatcher gets the edit box and the counter view, so it can update the counter
        // as the text changes.
        editContent.addTextChangedListener(new LengthTextWatcher(this, editContent, tvWords));
        layout.findViewById(R.id.tv_cancel).setOnClickListener(
                new CircleCardCancelListener(this, dialog));
        layout.findViewById(R.id.tv_submit).setOnClickListener(
                new SubmitTextListener(this, editContent, dialog));
        // Touches outside the dialog do not close it, so it closes through the cancel or submit
        // listeners or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void requestNameUpdate(String content) {
        // Shows the loading dialog, then sends the new name with the circle id; the reload or
        // error handling happens in ModifyResultCallback.
        DialogManager.getInstance().show(CircleCardActivity.this);
        new ModifyResultCallback(this, circleId, content, "").request();
    }

    private void toggleFollow() {
        if (cardInfo != null) {
            if (!UserManager.getInstance().hasUid()) {
                startActivity(new Intent(CircleCardActivity.this, RegisterLoginActivity.class));
            } else {
                DialogManager.getInstance().show(CircleCardActivity.this);
                // The request asks for the opposite state and also passes the current one: when
                // followed it sends "0" with true, otherwise "1" with false.
                boolean isFollowed = "1".equals(cardInfo.title);
                new FollowResultCallback(this, circleId, isFollowed ? "0" : "1", isFollowed).request();
            }
        }
    }

    /**
     * Must be called before showCard, because onFinished reads only this field.
     */
    public static void setCardInfo(CircleCardActivity activity, CircleDetailModel value) {
        activity.cardInfo = value;
    }

    public static void loadCard(CircleCardActivity activity) {
        activity.bindViews();
    }

    public static void showCard(CircleCardActivity activity) {
        activity.onFinished();
    }

    public static void updateCircleName(CircleCardActivity activity, String content) {
        activity.requestNameUpdate(content);
    }
}
