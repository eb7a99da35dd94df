/*
 * Runs a time-limited private chat with a tutor by embedding an IM conversation fragment, and ends
 * it through evaluation or suggestion dialogs. onCreate reads the target and tutor ids from the
 * intent, records them in the shared AppSessionManager state, and registers on the IM event bus.
 * initView then either opens the conversation at once or first reconnects with a stored token. A
 * handler polls every 5 seconds while the remaining count is positive, refreshing mCount from
 * TutorInfoTask, sending a one-time remaining-time tip and showing the end dialog at zero.
 * onDestroy clears the shared state and deletes the conversation and its messages.
 */
package com.dranetra.chat.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.BaseActivity;
import com.dranetra.activity.MicroGuidanceEvaluateActivity;
import com.dranetra.activity.MicroGuidanceSuggestActivity;
import com.dranetra.chat.dialog.LoadingDialog;
import com.dranetra.chat.event.ForceUserOfflineEvent;
import com.dranetra.chat.help.DemoContext;
import com.dranetra.chat.help.RongCloudEvent;
import unnamed.CommonUtil;
import com.dranetra.model.TutorConfigModel;
import com.dranetra.model.TutorInfoModel;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.voipkit.message.VoIPFinishMessage;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.AppSessionManager;
import unnamed.ConversationClosedEvent;
import unnamed.DialogDismissEvent;
import unnamed.DialogManager;
import unnamed.KickedOfflineEvent;
import unnamed.PreferenceStore;
import unnamed.TutorExtendEvent;
import unnamed.TutorIdResultRequest;
import unnamed.TutorInfoTask;
import unnamed.TutorLogRequest;
import unnamed.TwoStrings;

public class MicroGuidanceConversationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the analytics page name in onResume/onPause and as the log tag.
     */
    static final String TAG = MicroGuidanceConversationActivity.class.getSimpleName();

    /**
     * Starts high so the poll loop cannot reach the end dialog before the first TutorInfoTask
     * result sets the real remaining seconds.
     */
    private static final int DEFAULT_COUNT = 100000;
    /**
     * Remaining seconds as last reported by TutorInfoTask; the poll loop reads it on each tick,
     * and onDestroy sets it to 0.
     */
    int mCount = DEFAULT_COUNT;
    /**
     * Set when the remaining-time tip is sent, so each activity instance sends that tip at most
     * once.
     */
    boolean mIsExtended;

    private static final int TIMER_GET_TUTOR_INFO = 1;

    String mTargetId;
    String mTutorId;
    /**
     * Defaults to 1 when the extra is absent, so a missing value does not fall into the "0 or
     * less" branch in onCreate.
     */
    private int mRemainTime;
    private String mSendImage;
    private String mSendContent;
    private String mSendPriceText;
    private TextView mTitleText;

    /**
     * Created on the first showDialogFinish call and only re-shown on later calls, so repeated end
     * triggers never stack dialogs.
     */
    AlertDialog mFinishDialog;

    LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microguidance_conversation);

        mTargetId = getIntent().getStringExtra("target_id");
        mTutorId = getIntent().getStringExtra("tutor_id");
        mRemainTime = getIntent().getIntExtra("remain_time", 1);
        mSendContent = getIntent().getStringExtra("tutor_send_text_1");
        mSendPriceText = getIntent().getStringExtra("tutor_send_text_2");
        mSendImage = getIntent().getStringExtra("tutor_send_image");
        // Both ids are required. super.finish() is used so the overridden finish does not clear
        // session state that has not been set yet.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mTutorId)) {
            super.finish();
            return;
        }

        AppSessionManager.getInstance(this).guidanceState().setInGuidance(true);
        AppSessionManager.getInstance(this).guidanceState().setTutorId(mTutorId);
        // This test runs before setTargetId below overwrites the value, so it checks ids left by
        // an earlier session. Even when the end dialog shows here, initView still runs afterwards.
        if (!TextUtils.isEmpty(AppSessionManager.getInstance(MicroGuidanceConversationActivity.this).conversationState().getSessionId()) &&
                !TextUtils.isEmpty(AppSessionManager.getInstance(MicroGuidanceConversationActivity.this).conversationState().getTargetId())) {
            if (mRemainTime <= 0) {
                showDialogFinish();
            }
        }
        AppSessionManager.getInstance(this).conversationState().setTargetId(mTargetId);
        AppSessionManager.getInstance(this).conversationState().setTutorId(mTutorId);

        // Registration is what delivers the onEventMainThread handlers further down; onDestroy
        // unregisters.
        RongContext.getInstance().getEventBus().register(this);
        ((NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        initView();


    }

    @Override
    protected void onDestroy() {
        // mFinish makes late TutorInfoTask results a no-op and turns showDialogFinish into a plain
        // super.finish(). mCount = 0 means a tick still queued in mHandler goes straight to that
        // path.
        mFinish = true;
        mCount = 0;
        RongContext.getInstance().getEventBus().post(new ConversationClosedEvent());
        AppSessionManager.getInstance(this).guidanceState().setInGuidance(false);
        AppSessionManager.getInstance(this).guidanceState().setTutorId("");
        AppSessionManager.getInstance(this).conversationState().setTargetId("");
        AppSessionManager.getInstance(this).conversationState().setTutorId("");
        RongContext.getInstance().getEventBus().unregister(this);
        // Drops the per-tutor value that requestTutorInfoTask saves on each positive result.
        AppSessionManager.getInstance(this).tutorCache().remainTimeStore().removeRemainSeconds(mTutorId);
        // The IM client may be absent, for example when reconnect failed, so clearing is skipped
        // in that case.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId);
            RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, mTargetId);
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, mTargetId, null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        AppSessionManager.getInstance(MicroGuidanceConversationActivity.this).guidanceState().setForeground(false);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(MicroGuidanceConversationActivity.this);
        AppSessionManager.getInstance(MicroGuidanceConversationActivity.this).guidanceState().setForeground(true);
        super.onResume();
    }

    /**
     * Clears guidance and target state as soon as finishing starts; onDestroy repeats this and
     * also clears the conversation tutor id.
     */
    @Override
    public void finish() {
        super.finish();
        AppSessionManager.getInstance(this).guidanceState().setInGuidance(false);
        AppSessionManager.getInstance(this).guidanceState().setTutorId("");
        AppSessionManager.getInstance(this).conversationState().setTargetId("");
    }

    /**
     * Shows a non-cancelable loading dialog while connecting. Every outcome, including a thrown
     * exception, posts the dismissal through mHandler, which was created on the main thread with
     * the activity.
     */
    private void reconnect(String token) {


        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(false);
        mDialog.setText("正在连接中...");
        mDialog.show();

        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    AppLog.logDebug(TAG, "----token－－－－－onTokenIncorrect------:");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String userid) {
                    AppLog.logDebug(TAG, "----token－－－－－onSuccess------:");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();

                            // Only a successful connect opens the conversation; after a token
                            // error or failure the fragment never receives a URI.
                            startConversation();
                            Intent intent = getIntent();
                            if (intent != null) {
                            }
                        }
                    });
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AppLog.logDebug(TAG, "----token－－－－－onError------:");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });

                }
            });
        } catch (Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Only when no image is set are the two texts sent, content first, then price, as separate
     * messages; with an image nothing is sent.
     */
    private void sendImageMessage() {
        if (TextUtils.isEmpty(mSendImage)) {
            sendTextMessage(mSendContent);
            sendTextMessage(mSendPriceText);
        }
    }

    /**
     * Empty or null text is skipped. Send results are only logged, so a failed send is not
     * retried.
     */
    private void sendTextMessage(String text) {
        if(!TextUtils.isEmpty(text)){
            TextMessage textMessage = TextMessage.obtain(text);
            if(RongIM.getInstance().getRongIMClient() != null){
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, textMessage, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {
                        AppLog.logWarning(TAG, "onSuccess--" + integer);
                    }

                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        AppLog.logWarning(TAG, "onError--" + errorCode);

                    }

                });
            }
        }
    }

    final void startConversation() {
        DialogManager.getInstance().show(this);
        ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.toString().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        conversationFragment.setUri(uri);

        RongCloudEvent.setMicroCoachProviderListener();
    }

    /**
     * Also starts the polling: one TutorInfoTask request right away and the first handler tick 5
     * seconds later.
     */
    void initView() {
        ImageView leftButton = (ImageView) findViewById(R.id.bt_left);
        TextView rightButton = (TextView) findViewById(R.id.bt_right);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mTitleText.setText("辅导详情");
        rightButton.setText("结束辅导");
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            startConversation();
        } else {
            // With no client and no DemoContext instance, neither connect nor conversation setup
            // happens, but polling still starts below.
            if (DemoContext.getInstance() != null) {
                String token = PreferenceStore.getStringPref(ApiConstants.rmTokenKey);
                AppLog.logVerbose(TAG, "----token－－－－－reconnect------:" + token);
                reconnect(token);
            }

        }

        // Until the immediate request below returns, mCount stays at DEFAULT_COUNT, so this first
        // tick cannot end the session early.
        mHandler.sendEmptyMessageDelayed(TIMER_GET_TUTOR_INFO, 5000);
        requestTutorInfoTask();

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        endVoipChat();

    }

    /**
     * Sends a VoIPFinishMessage with finish state 0 to the target and no callbacks. Exceptions are
     * only printed, so setup continues even when sending fails.
     */
    private void endVoipChat() {
        try {
            VoIPFinishMessage voipFinishmsg = new VoIPFinishMessage(mTargetId);
            voipFinishmsg.setFinish_state(0);
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, voipFinishmsg, null, null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A TwoStrings event on the bus ends the session through the end dialog; the isDestroyed check
     * keeps a destroyed activity from showing it.
     */
    public void onEventMainThread(TwoStrings two) {
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogFinish();
                }
            });
        }
    }

    public void onEventMainThread(DialogDismissEvent finish) {
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().dismiss();
                }
            });
        }
    }

    /**
     * Asks the server to extend the session. The new remaining time reaches mCount only through a
     * later TutorInfoTask poll.
     */
    public void onEventMainThread(TutorExtendEvent finish) {
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestTaskTutorExtends();
                }
            });
        }

    }

    /**
     * The result is ignored; success and failure both leave local state unchanged.
     */
    void requestTaskTutorExtends() {
        new TutorIdResultRequest(mTutorId) {

            @Override
            public void onResult(String msg, int status) {

            }
        }.request();
    }

    /**
     * Cancels the notification with id 17 and finishes without showing any dialog.
     */
    public void onEventMainThread(KickedOfflineEvent event) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(17);
        this.finish();
    }

    /**
     * Once true, the next handler tick neither reschedules nor requests, so polling stops for
     * good.
     */
    boolean receiveUserOfflineEvent = false;

    public void onEventMainThread(ForceUserOfflineEvent event) {
        receiveUserOfflineEvent = true;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(17);
        this.finish();
    }

    /**
     * One asynchronous request per call, made from initView and from each handler tick.
     */
    void requestTutorInfoTask() {
        new TutorInfoTask(mTutorId) {
            @Override
            public void onResult(TutorInfoModel tutorInfo, int code) {
                // A null result leaves mCount unchanged. A result of 0 or less ends the session. A
                // positive value is also cached per tutor id and removed again in onDestroy.
                // Results arriving after onDestroy are ignored.
                if (tutorInfo != null && !mFinish) {
                    if (tutorInfo.remainSecond <= 0) {
                        mCount = 0;
                        showDialogFinish();
                    } else {
                        mCount = tutorInfo.remainSecond;
                        AppSessionManager.getInstance(MicroGuidanceConversationActivity.this).tutorCache().remainTimeStore().saveRemainSeconds(mTutorId,tutorInfo.remainSecond);
                    }
                }


            }


        }.request();
    }


    /**
     * Each call sends a TutorLogRequest and builds a new dialog. Unlike the end dialog, this one
     * can be closed by an outside touch or by "continue", which keeps the session running.
     */
    void showViewEndGuidance() {

        new TutorLogRequest(mTutorId) {
        }.request();
        // show() comes first because AlertDialog installs its own content when first shown; the
        // window attributes and content view set afterwards replace it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus two margins of CommonUtil.dipToPx(this, 50). For
        // example, a screen 1080 px wide with a 150 px margin gives 1080 - 300 = 780 px.
        lp.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 50) * 2;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_complete_guidance, null);
        window.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);


        contentView.findViewById(R.id.btn_complete_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MicroGuidanceConversationActivity.this, MicroGuidanceEvaluateActivity.class);
                intent.putExtra("tutor_id", mTutorId);
                startActivity(intent);
                dialog.dismiss();
                // This is the overridden finish, so guidance state is cleared before onDestroy
                // runs.
                finish();
            }
        });
        contentView.findViewById(R.id.btn_continue_guidance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_goto_suggest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MicroGuidanceConversationActivity.this, MicroGuidanceSuggestActivity.class);
                intent.putExtra("tutor_id", mTutorId);
                startActivity(intent);
                dialog.dismiss();
                finish();

            }
        });

    }

    private boolean mFinish;

    /**
     * Ends the session. After onDestroy it only closes the activity; otherwise it shows a dialog
     * that cannot be cancelled, whose only exits start the evaluate or suggest screen and then
     * finish.
     */
    void showDialogFinish() {
        if (mFinish) {
            super.finish();
            return;
        }
        // Built and configured only once; the click listeners below refer to mFinishDialog, which
        // is why it is kept in a field.
        if (mFinishDialog == null) {
            mFinishDialog = new AlertDialog.Builder(this).create();
            mFinishDialog.show();
            Window window = mFinishDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 50) * 2;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_guidance_end, null);
            window.setContentView(contentView);
            mFinishDialog.setCanceledOnTouchOutside(false);
            mFinishDialog.setCancelable(false);

            contentView.findViewById(R.id.btn_complete_evaluate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MicroGuidanceConversationActivity.this, MicroGuidanceEvaluateActivity.class);
                    intent.putExtra("tutor_id", mTutorId);
                    startActivity(intent);
                    mFinishDialog.dismiss();
                    finish();
                }
            });

            contentView.findViewById(R.id.tv_goto_suggest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MicroGuidanceConversationActivity.this, MicroGuidanceSuggestActivity.class);
                    intent.putExtra("tutor_id", mTutorId);
                    startActivity(intent);
                    mFinishDialog.dismiss();
                    finish();

                }
            });
        } else {
            mFinishDialog.show();

        }
    }


    /**
     * The left and right title buttons both open the end-guidance dialog instead of leaving
     * directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
            case R.id.bt_right:
                showViewEndGuidance();
                break;
        }
    }

    /**
     * Poll loop: each tick reads mCount from the most recent TutorInfoTask result, reschedules
     * itself and fires a fresh request.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case TIMER_GET_TUTOR_INFO:
                    if (!receiveUserOfflineEvent) {
                        // Returns without rescheduling, so polling stops once the end dialog is
                        // shown.
                        if (mCount <= 0) {
                            showDialogFinish();
                            break;
                        }
                        // The threshold is in minutes and mCount is in seconds. For example,
                        // tutorRemain = 5 gives 300, so the first tick seeing mCount <= 300 sends
                        // a "5 minutes left" tip, with the tutorExtend value passed along.
                        if (mCount <= TutorConfigModel.getInstance().tutorRemain * 60 && !mIsExtended) {
                            mIsExtended = true;
                            String tutorRemain = TutorConfigModel.getInstance().tutorRemain + "";
                            String remainTip = "距离辅导结束还有" + tutorRemain + "分钟";
                            AppSessionManager.getInstance(MicroGuidanceConversationActivity.this).tipSender().sendRemainTip(mTargetId, remainTip, TutorConfigModel.getInstance().tutorExtend + "");

                        }
                        // Rescheduled before the request, so a slow reply does not delay the next
                        // tick; that tick simply uses whatever value arrived last.
                        mHandler.sendEmptyMessageDelayed(TIMER_GET_TUTOR_INFO, 5000);


                        requestTutorInfoTask();
                    }

                    break;

            }
        }

    };

    /**
     * Back never leaves directly; it opens the same end-guidance dialog as the title buttons.
     */
    @Override
    public void onBackPressed() {
        showViewEndGuidance();
    }
}
