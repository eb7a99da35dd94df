/*
 * Shows one favourited question with its answer, taking question_id, image_url and content from
 * the launching intent. initViews shows the question as an image when image_url is not blank, and
 * as text otherwise. loadDetail then requests the answer through FavoriteDetailCallback, which
 * receives the activity and the question id. The share button builds share content from the loaded
 * detail's url and opens a dialog of share targets, while the star button sends q_id and rq_id
 * through StarToggleCallback. finish reports RESULT_OK when the collected flag is true, and
 * analytics for the page start in onResume and end in onPause.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.model.MyFavoritesDetailModel;
import com.dranetra.views.CustomWebView;
import com.dranetra.views.MyCollectionContainerView;

import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.DialogManager;
import unnamed.StringUtil;
import unnamed.ImageLoadListener;
import unnamed.CopyLinkClickListener;
import unnamed.StarToggleCallback;
import unnamed.CollectionAnswerImageClickListener;
import unnamed.LayoutListener;
import unnamed.FavoriteDetailCallback;
import unnamed.ActionOptionOneClickListener;
import unnamed.ActionOptionTwoClickListener;
import unnamed.ActionOptionThreeClickListener;
import unnamed.ActionOptionFourClickListener;
import unnamed.CollectionAnswerDialogListener;

public class MyCollectionAnswerActivity extends BaseActivity implements View.OnClickListener {
    private String questionId;
    private String imageUrl;
    private ImageView collectionIcon;
    private TextView topicContent;
    private MyCollectionContainerView containerView;

    /**
     * Null until setDetailModel assigns it; the share and star actions do nothing while it is
     * null.
     */
    private MyFavoritesDetailModel detailModel;
    private CustomWebView webView;
    private ShareManager shareHelper;
    private ShareContent shareContent;
    /**
     * False by default and changed only through setCollected; finish reads it to choose the
     * result.
     */
    private boolean collected;
    private String content;

    /**
     * Starts true and is read or written only through isNeedReload and setNeedReload.
     */
    private boolean needReload = true;

    /**
     * These static accessors give code outside the class access to the private fields through an
     * activity instance.
     */
    public static MyFavoritesDetailModel setDetailModel(MyCollectionAnswerActivity instance, MyFavoritesDetailModel detailModel) {
        return instance.detailModel = detailModel;
    }

    public static MyFavoritesDetailModel getDetailModel(MyCollectionAnswerActivity instance) {
        return instance.detailModel;
    }

    public static CustomWebView getWebView(MyCollectionAnswerActivity instance) {
        return instance.webView;
    }

    public static MyCollectionContainerView getContainerView(MyCollectionAnswerActivity instance) {
        return instance.containerView;
    }

    public static String getContent(MyCollectionAnswerActivity instance) {
        return instance.content;
    }

    public static boolean setNeedReload(MyCollectionAnswerActivity instance, boolean needReload) {
        return instance.needReload = needReload;
    }

    public static String getImageUrl(MyCollectionAnswerActivity instance) {
        return instance.imageUrl;
    }

    public static boolean setCollected(MyCollectionAnswerActivity instance, boolean collected) {
        return instance.collected = collected;
    }

    /**
     * The ShareManager is created and initialised once, then reused by later dialogs.
     */
    private void showShareDialog() {
        if (shareHelper == null) {
            shareHelper = new ShareManager();
            shareHelper.init(this);
        }

        // show() comes first. The wrap-content size, centred gravity and pop_window_share_question
        // layout are then applied to the dialog's window.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_window_share_question, null);
        window.setContentView(layout);

        // Touching outside the centred dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);

        // Each of the six share targets gets its own listener class, built with this activity and
        // the dialog.
        View qqView = layout.findViewById(R.id.iv_qq);
        qqView.setOnClickListener(new ActionOptionOneClickListener(this, dialog));

        View qzoneView = layout.findViewById(R.id.iv_qzone);
        qzoneView.setOnClickListener(new ActionOptionTwoClickListener(this, dialog));

        View wxView = layout.findViewById(R.id.iv_wx_friend);
        wxView.setOnClickListener(new ActionOptionThreeClickListener(this, dialog));

        View wxFriendView = layout.findViewById(R.id.iv_wx_circle);
        wxFriendView.setOnClickListener(new ActionOptionFourClickListener(this, dialog));

        layout.findViewById(R.id.iv_weibo).setOnClickListener(new CollectionAnswerDialogListener(this, dialog));
        layout.findViewById(R.id.iv_copy).setOnClickListener(new CopyLinkClickListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.rl_share:
                // Sharing needs the detail url, so taps are ignored until a detail with a
                // non-blank url has been set.
                if ((detailModel == null || StringUtil.isBlank(detailModel.url))) {
                    return;
                }
                // Share content is built once, from the url present at the first tap. It is reused
                // afterwards even if detailModel is later replaced.
                if (shareContent == null) {
                    UMImage mUMImgBitmap = new UMImage(MyCollectionAnswerActivity.this, R.drawable.icon);
                    shareContent = new ShareContent("示例学堂", detailModel.url,
                            "在示例学堂上发现了这道难题答案，赶快来看看!", mUMImgBitmap);
                }
                showShareDialog();
                break;
            case R.id.rl_collection:
                collectQuestion();
                break;
        }
    }

    /**
     * Does nothing before the detail is set. Otherwise it shows a progress dialog and passes q_id
     * and rq_id to StarToggleCallback.
     */
    private void collectQuestion() {
        if (detailModel != null) {
            DialogManager.getInstance().show(MyCollectionAnswerActivity.this);
            StarToggleCallback starToggleCallback = new StarToggleCallback(this, detailModel.q_id, detailModel.rq_id);
            starToggleCallback.request();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_answer);
        // With no intent there are no extras to read, so the screen closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        // Any of these extras may be null. initViews treats a blank image_url as the text case and
        // shows a null content as empty text.
        questionId = getIntent().getStringExtra("question_id");
        imageUrl = getIntent().getStringExtra("image_url");
        content = getIntent().getStringExtra("content");
        initViews();
    }

    void initViews() {
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        topicContent = (TextView) findViewById(R.id.tv_topic_content);
        containerView = (MyCollectionContainerView) findViewById(R.id.myContainerView);
        webView = (CustomWebView) findViewById(R.id.webView);

        // The star starts with the mycollection_star_pre drawable before any detail arrives.
        collectionIcon.setBackgroundResource(R.drawable.mycollection_star_pre);

        webView.setRefreshableView(containerView);

        // With an image URL, the picture is loaded with ImageLoadListener and the container's
        // image becomes tappable. Otherwise the text is shown, and LayoutListener runs on each
        // global layout pass of that text view.
        if (StringUtil.isNotBlank(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadListener(this));
            containerView.getImageView().setOnClickListener(new CollectionAnswerImageClickListener(this));
        } else {
            topicContent.setText(content == null ? "" : content);
            topicContent.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        }

        findViewById(R.id.bt_left).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_collection).setOnClickListener(this);

        loadDetail();
    }

    public static ShareContent getShareContent(MyCollectionAnswerActivity instance) {
        return instance.shareContent;
    }

    public static ShareManager getShareHelper(MyCollectionAnswerActivity instance) {
        return instance.shareHelper;
    }

    public static ImageView getCollectionIcon(MyCollectionAnswerActivity instance) {
        return instance.collectionIcon;
    }

    public static TextView getTopicContent(MyCollectionAnswerActivity instance) {
        return instance.topicContent;
    }

    /**
     * Shows a progress dialog, then requests the detail for questionId; initViews calls this once.
     */
    void loadDetail() {
        DialogManager.getInstance().show(this);
        FavoriteDetailCallback favoriteDetailCallback = new FavoriteDetailCallback(this, questionId);
        favoriteDetailCallback.request();
    }

    @Override
    public void finish() {
        // Every exit passes through here, including bt_left and the missing-intent case in
        // onCreate, so the result is set before super.finish(). When collected is false, the
        // caller gets the default result.
        if (collected) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        // onPageStart runs before onResume here, and onPause ends the page after super.onPause().
        // Both use the same page name, so the start and end calls pair up.
        MobclickAgent.onPageStart("MyCollectionAnswerActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectionAnswerActivity");
        MobclickAgent.onPause(this);
    }

    public static boolean isNeedReload(MyCollectionAnswerActivity instance) {
        return instance.needReload;
    }
}
