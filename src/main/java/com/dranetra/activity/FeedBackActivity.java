/*
 * Shows a chat-style feedback conversation and lets the user send text or a camera photo into it.
 * loadMessages builds a FeedBackMessageTask, and its results arrive in onDataLoaded, which creates
 * the FeedbackAdapter on the first non-empty result and prepends later results. Pulling down from
 * the top asks for messages anchored at the sm_id of the adapter's first message. Text from the
 * reply box, or a photo read back from a temp file and Base64-encoded, goes out through
 * SendMessageTask. Send results arrive in onSuccess and failures in onError. The request, adapter
 * and list fields are shared with other classes through static getters, and onCreate's call order
 * assumes views exist before listeners attach.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ContentModel;
import com.dranetra.model.MessageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.ImageCacheManager;
import unnamed.CommonUtil;
import unnamed.DataLoadListener;
import unnamed.DialogManager;
import unnamed.FeedBackCancelListener;
import unnamed.FeedBackDialogCancelListener;
import unnamed.FeedBackMessageTask;
import unnamed.FeedBackScrollRunnable;
import unnamed.FeedbackAdapter;
import unnamed.ListAction;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.PullToRefreshHelper;
import unnamed.ResultCallback;
import unnamed.SafeUtils;
import unnamed.SendMessageTask;
import unnamed.StoragePathUtil;
import unnamed.AppLog;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends ActivityFrame implements PullToRefreshBase.OnRefreshListener<ListView>, DataLoadListener, ResultCallback, View.OnTouchListener{

    public static final String logTag = FeedBackActivity.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult in takePhoto and matched again in
     * onActivityResult; any other code is ignored there.
     */
    public static int takePhotoRequestCode = 1;

    private ImageView photoImage;           // 拍照按钮

    private TextView submitView; // 回复按钮

    /**
     * 聊天布局
     */
    private RelativeLayout bottomLayout;

    /**
     * Only pulls from the top trigger onRefresh; onDataLoaded switches this to DISABLED once a
     * load returns fewer than 10 items.
     */
    private PullToRefreshListView pullRefreshList; // 下拉刷新消息显示

    // FeedBack适配器
    private FeedbackAdapter adapter;
    private EditText replyEditText;

    /**
     * Replaced on every loadMessages call, so it always holds the most recent load task;
     * getRequest hands it out.
     */
    private FeedBackMessageTask request;

    public static void start(Activity context) {
        final Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    // 提交信息
    private void submitContent(String content, int type) {
        // Blank or whitespace-only content is never sent; it only shows a toast. The same path
        // serves typed text and Base64 photo data, told apart by type.
        if (StringUtil.isNotBlank(content)) {
            SendMessageTask task = new SendMessageTask();
            task.setContent(content);
            task.setType(type);
            task.setToUid("x3");
            task.setOnResponseListener(this);
            // The dialog is shown before request() so it is already up when the response arrives;
            // cancelling it goes through a listener that holds this task.
            DialogManager.getInstance().showWithCancelListener(this, new FeedBackDialogCancelListener(this, task));
            task.request();
        } else {
            ToastUtil.showShortToast("提交内容不能为空!");
        }
    }

    /**
     * Must run before bindListeners, which assumes these fields are set. The text watcher keeps
     * the submit button enabled only while the reply box has non-blank text.
     */
    private void bindViews(View view) {
        photoImage = (ImageView) view.findViewById(R.id.iv_photo);
        submitView = (TextView) view.findViewById(R.id.tv_rply);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        replyEditText = (EditText) view.findViewById(R.id.et_reply);
        replyEditText.addTextChangedListener(new CommitTextWatcher());
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PullToRefreshHelper.configurePullLabels(pullRefreshList);
        SafeUtils.hideKeyboardFromView(replyEditText);
    }

    /**
     * Static accessors expose private state to classes that only hold the activity, such as the
     * cancel and scroll helpers built with this.
     */
    public static FeedBackMessageTask getRequest(FeedBackActivity activity) {
        return activity.request;
    }

    public static FeedbackAdapter getAdapter(FeedBackActivity activity) {
        return activity.adapter;
    }

    private void bindListeners() {
        photoImage.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Any touch on the list hides the keyboard via onTouch.
        pullRefreshList.setOnTouchListener(this);
    }

    public static PullToRefreshListView getPullRefreshList(FeedBackActivity activity) {
        return activity.pullRefreshList;
    }

    // 调用系统相机拍照
    private void takePhoto() {
        // No output URI is given, so the camera returns only a small bitmap in the "data" extra,
        // which onActivityResult reads. The sound flag comes from the "takePhotoSound" preference,
        // false when unset.
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("take_photo_voice", PreferenceStore.getBooleanPref("takePhotoSound", false));
        startActivityForResult(intent, takePhotoRequestCode);
    }

    public void initViews() {
        // Inflated with no parent, then wired by bindViews before being placed in the frame.
        final View view = getLayoutInflater().inflate(R.layout.activity_feed_back, null);
        if (view != null) {
            bindViews(view);
            setFrameContent(view);
        }
        onLoadData();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The sm_id of the adapter's first message is the anchor for the older page, and no dialog
        // is shown because the pull spinner already shows progress. With no adapter yet, the load
        // runs with no anchor.
        if (adapter != null && adapter.getMessages() != null && adapter.getMessages().get(0) != null) {
            String smid = adapter.getMessages().get(0).getSm_id();
            if (StringUtil.isNotBlank(smid)) {
                loadMessages(smid, "2", false);
            }
        } else {
            loadMessages(null, "2", false);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    // 加载消息
    public void loadMessages(String smId, String status, boolean showDialog) {
        // A fresh task per call, built with the page size 10 that onDataLoaded checks against.
        // Nothing is requested, and no dialog shown, while the stored uuid is blank. Blank smId or
        // status are left unset rather than sent empty.
        try {
            request = new FeedBackMessageTask(ApiConstants.systemChatNewUrl, 10, "x3");
            if (StringUtil.isNotBlank((YGTApplication.getInstance().getStoredUuid()))) {
                request.setCallback(this);
                if (showDialog) {
                    DialogManager.getInstance().showWithCancelListener(this, new FeedBackCancelListener(this));
                }
                if (StringUtil.isNotBlank(smId)) {
                    request.setSmId(smId);
                }
                request.setFromUid("x3");
                if (StringUtil.isNotBlank(status)) {
                    request.setStatus(status);
                }
                request.request();
                AppLog.logDebug(logTag, "request");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Without this the pull spinner would keep spinning when building or starting the task
            // throws.
            pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    public <T> void onDataLoaded(List<T> responseDatas, ListAction action) {
        try {
            // The dialog is dismissed, the spinner stopped and the reply bar shown on every
            // callback, even for a null or empty result.
            DialogManager.getInstance().dismiss();
            pullRefreshList.onRefreshComplete();
            bottomLayout.setVisibility(View.VISIBLE);
            if (responseDatas != null) {

                AppLog.logDebug(logTag, " responseDatas:" + responseDatas.toString());

                if (responseDatas != null && responseDatas.size() > 0) {
                    if (adapter == null) {
                        // The casts assume this listener only receives MessageModel lists; a
                        // mismatch is caught below.
                        adapter = new FeedbackAdapter(getApplicationContext(), (List<MessageModel>) responseDatas);
                        pullRefreshList.setAdapter(adapter);
                    } else {
                        // Later pages are older messages, so they go on top of the existing list.
                        adapter.prependMessages((List<MessageModel>) responseDatas);
                    }

                    // A short page means no more history, e.g. 7 items disables pulling, while
                    // exactly 10 keeps it on.
                    if (responseDatas.size() < 10) {
                        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Delayed 300 ms so the scroll runs after the list has laid out the new rows.
                    getHandler().postDelayed(new FeedBackScrollRunnable(this), 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onInitData() {
        // Empty strings count as blank in loadMessages, so the first load sends neither anchor nor
        // status, and it shows the dialog.
        loadMessages("", "", true);
        AppLog.logDebug(logTag, "this:" + (this == null));
    }

    @Override
    public void onLoadData() {
        setTitle(getString(R.string.feed_back));
        rightText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The bitmap is written to one fixed temp file, overwritten on each photo, then read
            // back and Base64-encoded without line breaks before being sent as a photo message.
            if (requestCode == takePhotoRequestCode && resultCode == RESULT_OK && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    String imageUrl = StoragePathUtil.getImageDir() + "/temp_picture.jpg";
                    ImageCacheManager.getInstance().saveBitmapToFile(bitmap, new File(imageUrl), 1024);
                    // Recycled straight after saving; from here on only the file is used.
                    bitmap.recycle();

                    File imageFile = new File(imageUrl);
                    // A missing file means the save failed, so the user is told instead of
                    // sending.
                    if (!imageFile.exists()) {
                        ToastUtil.showShortToast(getResources().getString(R.string.feedback_upload_pic_error));
                    } else {
                        byte[] imageBytes = CommonUtil.readFileBytes(imageFile);
                        String resultImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                        if (StringUtil.isNotBlank(resultImage)) {
                            submitContent(resultImage, ContentModel.TYPE_PHOTO);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The reply box is not cleared here; onSuccess clears it after the server accepts the
        // message.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.iv_photo:
                SafeUtils.hideKeyboard(this);
                takePhoto();
                break;
            case R.id.tv_rply:
                String content = replyEditText.getText().toString();
                SafeUtils.hideKeyboard(this);
                submitContent(content, ContentModel.TYPE_CONTENT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics event recorded once per screen creation.
        MobclickAgent.onEvent(this, "setup_suggestions");

        // initViews also calls onLoadData, so the title is set twice; the initial load is started
        // before click and touch listeners attach.
        initViews();
        onInitData();
        bindListeners();
        onLoadData();
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        pullRefreshList.onRefreshComplete();
        DialogManager.getInstance().dismiss();
    }

    /**
     * 处理返回结果后的操作
     */
    @Override
    public <T> void onSuccess(T object, int requestCode) {
        // Only requestCode 2 is handled. It clears the reply box and appends the returned message,
        // then selects one position past the list size, e.g. 5 messages gives setSelection(6), so
        // the list jumps to the bottom. With no adapter yet, a new one holds just this message.
        DialogManager.getInstance().dismiss();
        try {
            DialogManager.getInstance().dismiss();
            switch (requestCode) {
                case 2:
                    if (object != null) {
                        replyEditText.setText("");
                        AppLog.logDebug(logTag, "提交成功");
                        MessageModel messageModel = (MessageModel) object;

                        if (adapter != null) {
                            adapter.addMessage(messageModel);
                            if (adapter.getMessages() != null) {
                                List<MessageModel> models = adapter.getMessages();
                                ((ListView) pullRefreshList.getRefreshableView()).setSelection(models.size() + 1);
                            }

                        } else {
                            ArrayList<MessageModel> models = new ArrayList<MessageModel>();
                            models.add(messageModel);
                            adapter = new FeedbackAdapter(getApplicationContext(), models);
                            pullRefreshList.setAdapter(adapter);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list still receives the touch and scrolls normally.
        SafeUtils.hideKeyboardFromView(replyEditText);
        return false;
    }

    class CommitTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Both branches set the same selector background, so only the enabled flag changes how
            // the button looks and whether it reacts.
            String code = replyEditText.getText().toString().trim();
            if (StringUtil.isNotBlank(code)) {
                submitView.setEnabled(true);
                submitView
                        .setBackgroundResource(R.drawable.tv_selector_commit_bg);
            } else {
                submitView.setEnabled(false);
                submitView
                        .setBackgroundResource(R.drawable.tv_selector_commit_bg);
            }
        }

    }
}
