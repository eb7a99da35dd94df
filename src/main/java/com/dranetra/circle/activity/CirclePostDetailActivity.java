/*
 * Shows one circle post with its replies: the post sits in a list header view, the replies fill a
 * paged pull-to-refresh list, and an input bar sends a reply with an optional picture and
 * mentioned users. onCreate reads the circle and theme ids from the intent, registers on EventBus
 * and builds the views, after which the post detail and the current reply page are requested. A
 * "more" popup offers pin, essence and delete rows whose labels and visibility follow postDetail
 * when triggerUpdateMorePopup runs, and each action opens a confirmation dialog. Code outside the
 * class reaches and changes private state, such as postDetail, the page counter and the picture
 * path, through the static methods at the end.
 */
package com.dranetra.circle.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import unnamed.CommonUtil;
import com.dranetra.model.PostDetailModel;
import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.views.CustomInputView;
import com.dranetra.views.CustomListView;
import com.dranetra.views.PostDetailHeadView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageCacheManager;
import unnamed.BitmapDecodeUtil;
import unnamed.CirclePostReplyRequest;
import unnamed.CloseDialogListener;
import unnamed.DeletePostDialogListener;
import unnamed.DeletePopupClickListener;
import unnamed.DialogManager;
import unnamed.Credentials;
import unnamed.GoodCancelDialogListener;
import unnamed.GoodPopupClickListener;
import unnamed.GoodPostDialogListener;
import unnamed.MoreClickListener;
import unnamed.PostDetailLoadCallback;
import unnamed.PostDetailInputListener;
import unnamed.PostDetailRefreshListener;
import unnamed.PostModerateTask;
import unnamed.SendResponseCallback;
import unnamed.PostThemeReplyLoadTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.ReplyRefreshEvent;
import unnamed.SafeUtils;
import unnamed.StoragePathUtil;
import unnamed.TakePictureListener;
import unnamed.ThemeReplyAdapter;
import unnamed.ToastUtil;
import unnamed.TopCancelDialogListener;
import unnamed.TopPopupClickListener;
import unnamed.TopSubmitDialogListener;

/**
 * Description: 贴子详情
 */
public class CirclePostDetailActivity extends ActivityFrame {

    /**
     * circleId and themeId come from the starting intent and stay fixed for the screen's life;
     * themeId drives both loads and the reply, while circleId goes to the adapter and the reply.
     */
    private String circleId;
    private String themeId;
    private CustomInputView inputView;

    private ThemeReplyAdapter detailAdapter;
    private PostDetailModel postDetail;
    private CustomListView customListView;
    private PullToRefreshListView pullRefreshListView;
    private PostDetailHeadView headView;
    private PopupWindow morePopup;
    private View popupView;
    /**
     * Path of the picture attached to the next reply. onActivityResult sets it to a single temp
     * file, and onDestroy deletes that file.
     */
    private String picturePath;
    /**
     * Reply being answered, taken from ThemeReply events on the bus; while it is null the reply
     * request carries empty parent ids.
     */
    private ThemeReplyListModel.ThemeReply replyTarget;
    private Uri photoUri;
    /**
     * Users mentioned in the next reply. The list is created on the first mention result and stays
     * null until then.
     */
    private List<Credentials> mentionedUsers;

    /**
     * The header is added before setAdapter because older ListView versions reject addHeaderView
     * once an adapter is set. bindViews builds popupView before anything can run onFinished, which
     * looks up text views inside it.
     */
    public void initViews() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_circle_post_detail, null);
        setFrameContent(contentView);
        titleText.setText(getString(R.string.post_detail));
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.problemdetails_dot_nor);
        customListView = (CustomListView) contentView.findViewById(R.id.customListView);
        inputView = (CustomInputView) contentView.findViewById(R.id.inputView);
        pullRefreshListView = customListView.getListView();
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.getListView().setDivider(null);

        //添加头部
        RelativeLayout layout = new RelativeLayout(this);
        // ListView expects AbsListView.LayoutParams on its header views; the top padding leaves a
        // 12dp gap above the post.
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layout.setPadding(0, CommonUtil.dipToPx(this, 12), 0, 0);
        pullRefreshListView.getListView().addHeaderView(layout);
        headView = new PostDetailHeadView(this);
        layout.addView(headView);

        detailAdapter = new ThemeReplyAdapter(this, circleId);
        pullRefreshListView.setAdapter(detailAdapter);
        inputView.setOnTakePictureListener(new TakePictureListener(this));
        inputView.setOnClickSendListener(new PostDetailInputListener(this));
        rightIcon.setOnClickListener(new MoreClickListener(this));
        bindViews();
        pullRefreshListView.setOnRefreshListener(new PostDetailRefreshListener(this));
        // The post and the current reply page are requested one after the other, and only the post
        // load shows the blocking dialog.
        loadPostDetail();
        loadComments();
    }

    private void bindViews() {
        // Builds the popup once. Its three rows keep these listeners for the screen's life, and
        // onFinished only changes their labels and visibility.
        popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_post_detail_more, null);
        View topView = popupView.findViewById(R.id.rl_top);
        View goodView = popupView.findViewById(R.id.rl_good);
        View delView = popupView.findViewById(R.id.rl_del_post);
        topView.setOnClickListener(new TopPopupClickListener(this));
        goodView.setOnClickListener(new GoodPopupClickListener(this));
        delView.setOnClickListener(new DeletePopupClickListener(this));
        morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setOutsideTouchable(true);
        // An empty background drawable, together with setOutsideTouchable, is what lets outside
        // touches dismiss a PopupWindow on older Android versions.
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
    }

    /**
     * Labels flip when istop or isgood equals "1", each row shows only when its edit flag is "1",
     * and the icon hides when there is no detail, no edit block, or all three flags are "0". A
     * flag with any other value, such as null, hides its row but leaves the icon shown; when edit
     * is null the rows keep their earlier visibility.
     */
    private void onFinished() {
        if (postDetail == null) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            TextView topView = (TextView) popupView.findViewById(R.id.tv_top);
            TextView goodView = (TextView) popupView.findViewById(R.id.tv_add_essence);
            TextView delView = (TextView) popupView.findViewById(R.id.tv_del_post);
            if ("1".equals(postDetail.istop)) {
                topView.setText("取消置顶");
            } else {
                topView.setText("置顶");
            }
            if ("1".equals(postDetail.isgood)) {
                goodView.setText("取消加精");
            } else {
                goodView.setText("加精");
            }
            if (postDetail.edit != null) {
                popupView.findViewById(R.id.rl_top).setVisibility("1".equals(postDetail.edit.top) ? View.VISIBLE : View.GONE);
                popupView.findViewById(R.id.rl_good).setVisibility("1".equals(postDetail.edit.good) ? View.VISIBLE : View.GONE);
                popupView.findViewById(R.id.rl_del_post).setVisibility("1".equals(postDetail.edit.del) ? View.VISIBLE : View.GONE);
            }
            if (postDetail.edit == null || ("0".equals(postDetail.edit.del) && "0".equals(postDetail.edit.good) && "0".equals(postDetail.edit.top))) {
                rightIcon.setVisibility(View.GONE);
            }
        }
    }

    private void showTopDialog() {
        if (postDetail != null) {
            // show() comes before the window is changed because AlertDialog builds its own content
            // on first show; setting the window content afterwards replaces that content with the
            // dialog_default layout.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The width leaves the same margin on each side: if the screen width is 1080 and
            // dipToPx returns 120 for 40dp, the dialog is 1080 - 240 = 840 wide.
            params.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 40.0F) * 2;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
            TextView content = (TextView) contentView.findViewById(R.id.tv_content);
            // The question follows the current istop value, so the same dialog serves both pinning
            // and unpinning.
            if ("1".equals(postDetail.istop)) {
                content.setText("确定取消置顶此贴吗？");
            } else {
                content.setText("确定置顶此贴吗？");
            }
            window.setContentView(contentView);
            alertDialog.setCanceledOnTouchOutside(false);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new TopCancelDialogListener(this, alertDialog));
            contentView.findViewById(R.id.tv_submit).setOnClickListener(new TopSubmitDialogListener(this, alertDialog));
        }
    }

    private void showEssenceDialog() {
        if (postDetail != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 40.0F) * 2;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
            TextView content = (TextView) contentView.findViewById(R.id.tv_content);
            // As in showTopDialog, the question depends on whether isgood is "1".
            if ("1".equals(postDetail.isgood)) {
                content.setText("确定取消此贴精华吗？");
            } else {
                content.setText("确定把此贴列为精华吗？");
            }
            window.setContentView(contentView);
            alertDialog.setCanceledOnTouchOutside(false);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new GoodCancelDialogListener(this, alertDialog));
            contentView.findViewById(R.id.tv_submit).setOnClickListener(new GoodPostDialogListener(this, alertDialog));
        }
    }

    /**
     * Unlike the pin and essence dialogs, this one does not check postDetail and always shows.
     */
    private void showDeleteDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 40.0F) * 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
        TextView content = (TextView) contentView.findViewById(R.id.tv_content);
        content.setText("确定删除此贴吗？");
        window.setContentView(contentView);
        alertDialog.setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new CloseDialogListener(this, alertDialog));
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new DeletePostDialogListener(this, alertDialog));
    }

    private void loadPostDetail() {
        DialogManager.getInstance().show(this);
        new PostDetailLoadCallback(this, themeId).request();
    }

    /**
     * Requests replies for themeId at the current mPage, so callers adjust the page first; a
     * ReplyRefreshEvent reloads whatever page is current.
     */
    private void loadComments() {
        new PostThemeReplyLoadTask(this, themeId, mPage, PAGE_SIZE).request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initViews, because the adapter takes circleId and the loads
        // started there use themeId. A missing extra leaves its field null.
        circleId = getIntent().getStringExtra("circle_id");
        themeId = getIntent().getStringExtra("circle_theme_id");
        // Registered before the loads start, so events posted in response can reach this activity;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so these handlers may
     * touch views; the event's type decides which one runs.
     */
    public void onEventMainThread(ReplyRefreshEvent event) {
        loadComments();
    }

    /**
     * Receiving a ThemeReply makes it the parent of the next reply sent.
     */
    public void onEventMainThread(ThemeReplyListModel.ThemeReply reply) {
        replyTarget = reply;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 takes a bitmap from the "data" extra and writes it to the temp file. It
            // then re-decodes the file at 200 by 200 with rounded corners as the preview on the
            // input's camera image.
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        if (bitmap != null) {
                            // Both picture results write the same temp_picture.jpg, so a new
                            // picture replaces the previous one and picturePath always names that
                            // one file.
                            picturePath = StoragePathUtil.getImageDir() + "/" + "temp_picture.jpg";
                            ImageCacheManager.getInstance().saveBitmapToFile(bitmap, new File(picturePath), 1024);
                            bitmap.recycle();
                            bitmap = BitmapDecodeUtil.decodeSampledBitmap(new File(picturePath), 200, 200);
                            inputView.getCameraImage().setBackgroundDrawable(new BitmapDrawable(SafeUtils.roundBitmap(bitmap, 5)));
                        }
                    }
                }
                break;
            // Request 2 resolves the chosen Uri to a file, loads it sampled to the screen size,
            // saves it to the temp file and shows a 200 by 200 preview without rounding. If any
            // step returns null, picturePath is left unchanged.
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        File file = ImageCacheManager.getInstance().getFileFromUri(this, selectedImage);
                        if (file != null) {
                            Bitmap bitmap = ImageCacheManager.getInstance().loadSampledBitmap(this, Uri.fromFile(file), CommonUtil.getActivityScreenWidth(this),
                                    CommonUtil.getScreenHeight(this), 1024);
                            if (bitmap != null) {
                                picturePath = StoragePathUtil.getImageDir() + "/" + "temp_picture.jpg";
                                ImageCacheManager.getInstance().saveBitmapToPath(picturePath, bitmap);
                                bitmap.recycle();
                                bitmap = BitmapDecodeUtil.decodeSampledBitmap(new File(picturePath), 200, 200);
                                inputView.getCameraImage().setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    }
                }
                break;
            // Request 3 adds a mentioned user. contains filters repeats, so Credentials equality
            // decides what counts as a duplicate. The name is inserted followed by a space.
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    if (mentionedUsers == null) {
                        mentionedUsers = new ArrayList<>();
                    }
                    Credentials model = (Credentials) data.getSerializableExtra("circle_user_model");
                    if (!mentionedUsers.contains(model)) {
                        mentionedUsers.add(model);
                        inputView.insertText(model.accountName + " ");
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the file named by picturePath, which is still null if no picture was picked.
        ImageCacheManager.getInstance().deleteCachedFile(picturePath);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A reply needs text or a picture; with neither, a toast is shown and nothing is sent. The
     * text is not trimmed, so whitespace alone counts as content.
     */
    private void sendReply() {
        String content = inputView.getContentEdit().getText().toString();
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(picturePath)) {
            ToastUtil.showShortToast("内容不能为空");
        } else {
            DialogManager.getInstance().show(this);
            SendResponseCallback replyRequest = new CirclePostReplyRequest(this);
            replyRequest.setCircleId(circleId);
            replyRequest.setThemeId(themeId);
            replyRequest.setContent(content);
            replyRequest.setPhotoPath(picturePath);
            // Without a reply target, both parent fields are sent as empty strings.
            replyRequest.setParentId(replyTarget == null ? "" : replyTarget.ctrid);
            replyRequest.setParentUserId(replyTarget == null ? "" : replyTarget.uid);
            // The mentioned users' loginToken values are joined with commas and the trailing comma
            // is removed: tokens a and b give "a,b," and then "a,b". The size check ensures there
            // is a character to delete.
            if (mentionedUsers != null && mentionedUsers.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (Credentials model : mentionedUsers) {
                    sb.append(model.loginToken).append(",");
                }
                replyRequest.setAtUserId(sb.deleteCharAt(sb.toString().length() - 1).toString());
            }
            replyRequest.request();
        }
    }

    /**
     * Reads cid and ctid from postDetail, so it must run only after the detail has been set;
     * reason and moderate are passed through unchanged.
     */
    private void moderatePost(String reason, int moderate) {
        DialogManager.getInstance().show(this);
        new PostModerateTask(this, postDetail.cid, postDetail.ctid, reason, moderate).request();
    }

    /**
     * Static accessors let code outside the class read and replace private state; the trigger
     * methods run private methods, so loadReplies uses whatever page setPage or nextPage left.
     */
    public static PullToRefreshListView getPullRefreshListView(CirclePostDetailActivity activity) {
        return activity.pullRefreshListView;
    }

    public static ThemeReplyAdapter getDetailAdapter(CirclePostDetailActivity activity) {
        return activity.detailAdapter;
    }

    public static PostDetailHeadView getHeadView(CirclePostDetailActivity activity) {
        return activity.headView;
    }

    public static PostDetailModel getPostDetail(CirclePostDetailActivity activity) {
        return activity.postDetail;
    }

    public static PopupWindow getMorePopup(CirclePostDetailActivity activity) {
        return activity.morePopup;
    }

    public static CustomInputView getInputView(CirclePostDetailActivity activity) {
        return activity.inputView;
    }

    public static List<Credentials> getMentionedUsers(CirclePostDetailActivity activity) {
        return activity.mentionedUsers;
    }

    public static int getPage(CirclePostDetailActivity activity) {
        return activity.mPage;
    }

    public static void setPostDetail(CirclePostDetailActivity activity, PostDetailModel value) {
        activity.postDetail = value;
    }

    public static void setPage(CirclePostDetailActivity activity, int value) {
        activity.mPage = value;
    }

    public static void setPicturePath(CirclePostDetailActivity activity, String value) {
        activity.picturePath = value;
    }

    public static void setReplyTarget(CirclePostDetailActivity activity, ThemeReplyListModel.ThemeReply value) {
        activity.replyTarget = value;
    }

    public static void nextPage(CirclePostDetailActivity activity) {
        activity.mPage++;
    }

    public static void loadPost(CirclePostDetailActivity activity) {
        activity.loadPostDetail();
    }

    public static void loadReplies(CirclePostDetailActivity activity) {
        activity.loadComments();
    }

    public static void sendReply(CirclePostDetailActivity activity) {
        activity.sendReply();
    }

    /**
     * Rebuilds the more icon and popup from the current postDetail, so it belongs after
     * setPostDetail.
     */
    public static void triggerUpdateMorePopup(CirclePostDetailActivity activity) {
        activity.onFinished();
    }

    public static void showTopDialog(CirclePostDetailActivity activity) {
        activity.showTopDialog();
    }

    public static void showEssenceDialog(CirclePostDetailActivity activity) {
        activity.showEssenceDialog();
    }

    public static void showDeleteDialog(CirclePostDetailActivity activity) {
        activity.showDeleteDialog();
    }

    public static void triggerModeratePost(CirclePostDetailActivity activity, String reason, int moderate) {
        activity.moderatePost(reason, moderate);
    }
}
