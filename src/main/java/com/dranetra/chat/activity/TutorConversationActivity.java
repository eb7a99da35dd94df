/*
 * Runs a landscape tutoring session screen for the student side: onCreate reads the group, tutor
 * and teacher ids from the launching intent, records them in shared session state and preferences,
 * and onDestroy resets all of it. Pen data from the drawing helper is Base64-encoded and sent as
 * group messages, while incoming pen data arrives as EventBus events and is parsed into strokes,
 * pictures or stroke deletions. Voice is set up through TutorRequest, and timing starts either at
 * once, when the intent carries a positive going time, or later, when a TutorMessageEvent arrives;
 * a 5-second poll then refreshes the elapsed time and watches for the server to report the session
 * finished. With no going time, a 30-minute countdown closes the session unless joining voice
 * succeeds first. Back is blocked, so the user leaves through the cancel, complete, finish or
 * time-up dialogs.
 */
package com.dranetra.chat.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nrtc.demo.RecordCallback;
import com.netease.nrtc.demo.VoiceChatActivity;
import com.minobex.digitalpen.Serial.CinMessage;
import com.minobex.digitalpen.Serial.CinMessageParser;
import com.minobex.digitalpen.Serial.CinParseException;
import com.minobex.digitalpen.demo.BasePenData;
import com.minobex.digitalpen.demo.Pen101DrawActivity;
import com.minobex.digitalpen.demo.PenChatData;
import com.minobex.digitalpen.demo.PenImageData;
import com.minobex.digitalpen.demo.Stroke;
import com.minobex.digitalpen.demo.TouchImageView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.MicroGuidanceEvaluateActivity;
import com.dranetra.activity.WhiteBoardActivityPlay;
import com.dranetra.chat.event.AccountNotEnough;
import com.dranetra.chat.event.ForceUserOfflineEvent;
import com.dranetra.chat.help.RongCloudEvent;
import unnamed.CommonUtil;
import com.dranetra.fragments.MicroGuidenceConversationFragment;
import com.dranetra.model.AskModel;
import com.dranetra.model.TutorFinishModel;
import com.dranetra.model.TutorImageModel;
import com.dranetra.module.custom.PenPointMessage;
import com.dranetra.receiver.AlarmReceiver;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.voipkit.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivitiesManager;
import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.AppSessionManager;
import unnamed.AskInfoTask;
import unnamed.BitmapFileLoader;
import unnamed.ByteArrayHolder;
import unnamed.DialogManager;
import unnamed.DialogOpenedEvent;
import unnamed.FileLogger;
import unnamed.PreferenceStore;
import unnamed.SafeUtils;
import unnamed.SessionActionTask;
import unnamed.StringUtil;
import unnamed.TutorFinishRequest;
import unnamed.TutorImageListRequest;
import unnamed.TutorMessageEvent;
import unnamed.TutorRequest;
import unnamed.TwoStrings;
import unnamed.ToastUtil;
import unnamed.UploadPhotoTask;
import unnamed.UserManager;
import unnamed.VoipCallState;
import unnamed.WhiteBoardImageAdapter;

public class TutorConversationActivity extends BaseActivity implements OnClickListener {

	/**
	 * Static, so every instance shares it. onResume sets it true and onPause sets it false, and
	 * the TutorMessageEvent handler reads it to show the start toast only while this screen is in
	 * front.
	 */
	public static boolean isShowActivity = false;

	/**
	 * Filled in onCreate and only written to the file log.
	 */
	String packageName;
	// 从相机返回
	public final static int REQUESTCODE_GO_TO_CAMERAACTIVITY = 1;
	private final static String CLOSE_VOIP = "close_voip";

	private static final String TAG = TutorConversationActivity.class.getSimpleName();
	/**
	 * Pen drawing helper that is built by hand in onCreate. Its onCreate and onDestroy are called
	 * from this activity's own lifecycle methods, not by the system.
	 */
	Pen101DrawActivity mPen101DrawActivity = null;
	/**
	 * True while the top and bottom bars are shown. It starts true, setClickBlank flips it, and
	 * showChatView reads it.
	 */
	boolean showflag = true;
	/**
	 * True while the right-hand chat panel is open. It starts false and only showChatView flips
	 * it.
	 */
	boolean showRightflag = false;
	RelativeLayout rl_right_layout, rl_bottom_layout, rl_top_layout;
	private Timer mCallTimer;
	private int mCallCount;
	// 是否正在通话
	private boolean mCallConnected;
	/**
	 * Both ids come from the intent and are required: onCreate finishes early if either one is
	 * empty.
	 */
	String mTutorId, mGroupId;
	/**
	 * Elapsed session time from the "going_time" extra. It stays 0 when the extra is missing or
	 * not a number. A value above 0 means timing has already started, so the poll and timer begin
	 * in setupViews and no countdown is set.
	 */
	int mGoingTime;
	WhiteBoardImageAdapter witeBoardQuestionAdapter;
	TouchImageView tiv_player;
	ListView lv_question;
	TextView tv_finish, tv_time;
	String mPhotoPath;
    private String mTeacherId;
	ImageView iv_chat, iv_camera;
	/**
	 * Kept so that showDialogFinish and showDialogTimeUp can skip building a second dialog while
	 * one is still showing.
	 */
	AlertDialog mFinishDialog,mFinishTimeup;
    /**
     * Runs requestTutorAsk every 5000 ms. It is cancelled in both finish and onDestroy.
     */
    private Timer mAskTimer;

    /**
     * 30-minute wait for a teacher. It is cancelled when voice joins successfully or when the
     * activity is destroyed.
     */
    CountDownTimer countDownTimer;
    /**
     * Voice helper created with new, not launched as an activity. doVoiceYunxin passes the room id
     * to its onCreate, and each exit path calls its onDestroy directly.
     */
    final VoiceChatActivity voiceChatActivity = new VoiceChatActivity();

    /**
     * Log tag for FileLogger. It uses ConversationFragment's class name, not this class's TAG.
     */
    String Tag = ConversationFragment.class.getName();

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在 onPause
		// 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
        // Cleared after the analytics calls so the TutorMessageEvent toast is skipped while the
        // screen is paused.
        isShowActivity = false;
    }

	protected void onResume() {
		super.onResume();
		/**
		 * 页面统计
		 */
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
        isShowActivity = true;
    }
	
	/**
	 * Deletes the locally stored calling message named by VoipCallState.callingMessageId, then
	 * resets that id to 0. A second call therefore does nothing beyond clearing VOICE_CALLING.
	 */
	final void delCallingMessageId() {
		VOICE_CALLING = false;
		if(VoipCallState.callingMessageId!=0){
			RongIM.getInstance().getRongIMClient()
			.deleteMessages(new int[] { VoipCallState.callingMessageId });
			
			VoipCallState.callingMessageId = 0;
		}
	}

	Pen101DrawActivity.PenPTCallback penPTCallback = null;

	/**
	 * Order matters: the intent ids are checked first, the pen helper and its send callback are
	 * built before the views use them, and the views exist before EventBus registration and
	 * initData, which touch lv_question and tv_time.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_tutor_conversation);

		mGroupId = getIntent().getStringExtra("group_id");
		mTutorId = getIntent().getStringExtra("tutor_id");
        mTeacherId = getIntent().getStringExtra("teacher_id");

		// A missing or non-numeric extra throws here and leaves mGoingTime at 0. For example,
		// "abc" gives 0, which later starts the 30-minute countdown.
		try{
			mGoingTime = Integer.parseInt(getIntent().getStringExtra("going_time"));
		}catch (Exception e){
			e.printStackTrace();
		}

		// Returning here skips all registration, timers and alarms below.
		if (TextUtils.isEmpty(mGroupId) || TextUtils.isEmpty(mTutorId)) {
			finish();
			return;
		}

		// 进入此页面，结束所有的voipnotification
		mNotificationManager.cancelAll();
        // The literal text "null" counts as no teacher id. In that case the id stored under
        // "pre_teacher_id" is used instead.
        if(TextUtils.isEmpty(mTeacherId) || mTeacherId.equals("null")){
            mTeacherId = AppSessionManager.getInstance(this).getPreferences().getString("pre_teacher_id");
        }
        // With a teacher id, mPeerid is set before endVoipNotification runs. Without one,
        // VOICE_CALLING is either set directly or, 1000 ms later, delCallingMessageId clears it
        // and removes the stored calling message.
        if(!TextUtils.isEmpty(mTeacherId)){
            // 进入此页面，结束正在通话的voip
            mPeerid = mTeacherId;
            endVoipNotification();
        }else{
            if(isSupportCPU){
                VOICE_CALLING = true;
            }else{
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delCallingMessageId();
                    }
                }, 1000);
            }
        }

		AppLog.logDebug(TAG, "target: " + mGroupId+", "+mTutorId+", "+mGoingTime+", "+mTeacherId);

		// Marks the session as active with its ids. onDestroy resets each of these to false or an
		// empty string.
		AppSessionManager.getInstance(TutorConversationActivity.this).getTutorState().setInTutor(true);
		AppSessionManager.getInstance(TutorConversationActivity.this).getTutorState().setTutorId(mTutorId);
        AppSessionManager.getInstance(TutorConversationActivity.this).getTutorState().setTeacherId(TextUtils.isEmpty(mTeacherId)?"":mTeacherId);
		AppSessionManager.getInstance(TutorConversationActivity.this).getTutorState().setGroupId(mGroupId);

		// Persists the group and tutor ids. onDestroy blanks them again, together with
		// "pre_teacher_id".
		AppSessionManager.getInstance(TutorConversationActivity.this).getPreferences().putString("pre_group_id", mGroupId);
		AppSessionManager.getInstance(TutorConversationActivity.this).getPreferences().putTutorId(mTutorId);

        // Repeating "action_tutor" alarm with a 5000 ms interval. onDestroy cancels it with an
        // intent carrying the same action.
        AlarmReceiver.setRepeatingAlarm(this, "action_tutor", 0, 5000);

		// Pushed here and popped in onDestroy, so the manager's stack tracks this screen's
		// lifetime.
		ActivitiesManager.getInstance().pushActivity(this);
		// Both callbacks below only write success or failure to the file log, so a pen message
		// that fails to send is not retried.
		RongIMClient.SendMessageCallback sendMessageCallback = new RongIMClient.SendMessageCallback() {
			@Override
			public void onError(Integer messageId, RongIMClient.ErrorCode e) {
				FileLogger.getInstance().write(Tag, "send err");
			}
			@Override
			public void onSuccess(Integer messageId) {
				FileLogger.getInstance().write(Tag, "send ok");
			}
		};
		RongIMClient.ResultCallback<Message> resultCallback = new RongIMClient.ResultCallback<Message>() {
			@Override
			public void onError(RongIMClient.ErrorCode e) {
				FileLogger.getInstance().write(Tag, "server err");
			}
			@Override
			public void onSuccess(Message message) {
				FileLogger.getInstance().write(Tag, "server ok");
			}
		};
		
		mPen101DrawActivity = new Pen101DrawActivity(this, false);

		FileLogger.getInstance().write(Tag, "get packageName");
		packageName = getApplication().getApplicationContext()
				.getPackageName();
		FileLogger.getInstance().write(Tag, packageName);
		// The helper's onCreate must run before initView in setupViews hands it the drawing views.
		mPen101DrawActivity.onCreate();

		// Receives already Base64-encoded bytes from sendToStudentData, wraps them in a
		// PenPointMessage and sends it to the group mGroupId. The receiving side decodes it in the
		// ByteArrayHolder handler.
		penPTCallback = new Pen101DrawActivity.PenPTCallback() {
			@Override
			public void sendData(byte[] data) {
				FileLogger.getInstance().write(Tag, "send data---:"+data.length);
				PenPointMessage penPointMessage = new PenPointMessage(
						data);
				RongIM.getInstance()
						.getRongIMClient()
						.sendMessage(Conversation.ConversationType.GROUP,
								mGroupId, penPointMessage, "",
								"", sendMessageCallback, resultCallback);
			}
		};
		mPen101DrawActivity.setPenPTCallback(penPTCallback);

		// setupViews also starts the poll and timer when mGoingTime is above 0. EventBus is
		// registered only after the views exist, because the handlers use tv_time, tv_finish and
		// the adapter.
		setupViews();
		EventBus.getDefault().register(this);
		initData();

        // Asynchronous: voice starts when TutorRequest returns a room id, and a failure shows the
        // retry dialog.
        doVoiceYunxin();

        // On a successful join this hides the waiting message, reminds the user that timing begins
        // when the teacher starts, and stops the 30-minute countdown so it can no longer close the
        // session.
        voiceChatActivity.setRecordCallback(new RecordCallback() {
            @Override
            public void channelIDBack(long id) {

            }

            @Override
            public void toJoin(boolean success) {
                if (!success) return;
                findViewById(R.id.show_message).setVisibility(View.GONE);
                if(mGoingTime<=0){
                    ToastUtil.showLongToast("老师点击开始辅导后计时");
                }
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }

            @Override
            public void toLeft(boolean success) {

            }
        });

        // The countdown is only needed before timing has started, which is the same condition that
        // leaves the poll off in setupViews.
        if(mGoingTime<=0){
            startTimeCountDown();
        }

    }

	/**
	 * 提交取消辅导
	 */
	final void requestCancelTutor() {

		// Shows a progress dialog while SessionActionTask runs with the tutor id and the current
		// uid. Both result branches dismiss it.
		DialogManager.getInstance().show(this);

		new SessionActionTask(mTutorId, UserManager.getInstance().getUid()) {

			@Override
			public void onResult(String errmsg, int errcode) {

				DialogManager.getInstance().dismiss();
				// Only errcode 0 counts as cancelled: the activity finishes and then voice is
				// ended. Otherwise the server's message is shown, or "取消失败" when it is empty, and
				// the screen stays open.
				if (errcode == 0) {
					ToastUtil.showShortToast("取消成功");
					finish();
                    endVoip();
				} else {
					ToastUtil.showShortToast(TextUtils.isEmpty(errmsg) ? "取消失败"
							: errmsg);
				}
			}
		}.request();
	}

	/**
	 * 完成辅导
	 */
	final void requestFinishTutor() {

		// On errcode 0 the evaluation screen opens for this tutor id before this screen finishes.
		// Otherwise the server's message, or "操作失败", is shown and the screen stays.
		DialogManager.getInstance().show(this);
		new TutorFinishRequest(mTutorId) {

			@Override
			public void onResult(String errmsg, int errcode,
									TutorFinishModel data) {

				DialogManager.getInstance().dismiss();
				if (errcode == 0) {
					Intent intent = new Intent(TutorConversationActivity.this, MicroGuidanceEvaluateActivity.class);
					intent.putExtra("tutor_id", mTutorId);
					startActivity(intent);
					ToastUtil.showShortToast("操作成功");
					finish();
				} else {
					ToastUtil.showShortToast(TextUtils.isEmpty(errmsg) ? "操作失败"
							: errmsg);
				}
			}
		}.request();
	}

	private void setupViews() {
		// initView must come first, because addListener dereferences tv_finish, iv_chat and
		// iv_camera.
		initView();
		addListener();
		mTitleText = (TextView) findViewById(R.id.tv_title);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		mTitleText.setText("辅导详情");
		findViewById(R.id.iv_left).setOnClickListener(this);
		// The finish button stays hidden until timing starts, either just below or in the
		// TutorMessageEvent handler.
		tv_finish.setVisibility(View.INVISIBLE);
		tv_finish.setOnClickListener(this);

		startConversation();
        // Resuming a session that is already timed: mTimeCount is seeded from the intent so that
        // the back button offers completion rather than cancellation.
        if (mGoingTime > 0) {
            mTimeCount = mGoingTime;
            initAskTimer();
            findViewById(R.id.show_message).setVisibility(View.GONE);
            startTimer(tv_time);
            tv_finish.setVisibility(View.VISIBLE);
        }

		// The pen helper draws into img1 and reports pen status in penStatus1.
		TouchImageView img = (TouchImageView) findViewById(R.id.img1);
		TextView statusView = (TextView) findViewById(R.id.penStatus1);
		mPen101DrawActivity.initView(img, statusView);

		// 點選側邊選單
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.play) {
					// 播放按钮不做处理
				} else if (view.getId() == R.id.stopPlay) {
					mPen101DrawActivity.stopPlay();
				} else if (view.getId() == R.id.recorder) {
					mPen101DrawActivity.doRecords();
				} else if (view.getId() == R.id.stopRecorder) {
					mPen101DrawActivity.doStopRecords();
				} else if (view.getId() == R.id.playHistory) {
					Intent intent = new Intent(TutorConversationActivity.this,
							WhiteBoardActivityPlay.class);
					intent.putExtra("tutor_id", mTutorId);
					startActivity(intent);
				}
			}
		};
		// One listener serves all five side-menu buttons and dispatches on the view id. Play is
		// deliberately left as a no-op.
		findViewById(R.id.play).setOnClickListener(listener);
		findViewById(R.id.stopPlay).setOnClickListener(listener);
		findViewById(R.id.recorder).setOnClickListener(listener);
		findViewById(R.id.stopRecorder).setOnClickListener(listener);
		findViewById(R.id.playHistory).setOnClickListener(listener);
	}

	/**
	 * 取消辅导
	 */
	private void showDialogCancel() {
		// The dialog is shown before its window is sized and given the custom layout. The width
		// comes from getDialogWidth and the height wraps the content.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getDialogWidth();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		View consumeRecordView = LayoutInflater.from(this).inflate(
				R.layout.dialog_default, null);
		TextView tv_content = (TextView) consumeRecordView
				.findViewById(R.id.tv_content);
		tv_content.setText("确定取消此次辅导吗？");
		TextView tv_submit = (TextView) consumeRecordView
				.findViewById(R.id.tv_submit);
		tv_submit.setText("确定");
		window.setContentView(consumeRecordView);
		dialog.setCanceledOnTouchOutside(false);
		consumeRecordView.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		consumeRecordView.findViewById(R.id.tv_submit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Voice is torn down before the cancel request is sent, so it ends
						// whatever the request returns.
						voiceChatActivity.onDestroy();
						requestCancelTutor();
					}
				});
	}

	/**
	 * 完成辅导
	 */
	private void showDialogComplete() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getDialogWidth();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		View consumeRecordView = LayoutInflater.from(this).inflate(
				R.layout.dialog_exit_micro, null);

		window.setContentView(consumeRecordView);
		dialog.setCanceledOnTouchOutside(false);
		consumeRecordView.findViewById(R.id.tv_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		consumeRecordView.findViewById(R.id.tv_submit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The finish request, endVoip and the voice teardown all run straight
						// away. The activity itself only finishes if the server returns errcode 0.
						dialog.dismiss();

						requestFinishTutor();
						endVoip();
                        voiceChatActivity.onDestroy();
                    }
				});
	}

    /**
     * Shown when TutorRequest fails. Its only button re-runs doVoiceYunxin, and touching outside
     * the dialog does not dismiss it.
     */
    final void showVoiceRetryDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getDialogWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        window.setAttributes(lp);
        View consumeRecordView = LayoutInflater.from(this).inflate(
                R.layout.dialog_default1, null);

        window.setContentView(consumeRecordView);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) consumeRecordView.findViewById(R.id.tv_content);
        tv_content.setText("语音建立失败，请重试");
        consumeRecordView.findViewById(R.id.tv_submit).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doVoiceYunxin();
                        dialog.dismiss();
                    }
                });
    }

	private void startConversation() {
		// The fragment must already be in the layout under R.id.conversation, otherwise setUri
		// fails on null.
		FragmentManager fm = getSupportFragmentManager();
		MicroGuidenceConversationFragment fragment = (MicroGuidenceConversationFragment) fm
				.findFragmentById(R.id.conversation);
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon().appendPath("conversation")
				.appendPath(Conversation.ConversationType.GROUP.getName().toString().toLowerCase())
				.appendQueryParameter("targetId", mGroupId).build();
		fragment.setUri(uri);
        RongCloudEvent.setMicroCoachProviderListener();
    }

	private void initData() {
		ArrayList<String> dataList = new ArrayList<String>();
        //初始化适配器，传入context和list
		witeBoardQuestionAdapter = new WhiteBoardImageAdapter(this,dataList);
		lv_question.setAdapter(witeBoardQuestionAdapter);
		// Fills the question list with this tutor's images. Only non-blank image values are added,
		// a null list leaves the adapter empty, and errcode is not checked.
		new TutorImageListRequest(0, 5, mTutorId){
			@Override
			public void onResult(List<TutorImageModel> datas,int errcode) {
				if(datas != null){
					for(int i=0;i<datas.size();i++){
						TutorImageModel model = datas.get(i);
						if(StringUtil.isNotBlank(model.image)){
							witeBoardQuestionAdapter.addImage(model.image);
						}
					}
				}
			}
		}.request();
	}

	private void addListener() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.rl_player_layout).setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		iv_chat.setOnClickListener(this);
		iv_camera.setOnClickListener(this);
	}

	private void initView() {
		tiv_player = (TouchImageView) findViewById(R.id.tiv_player);
		lv_question = (ListView) findViewById(R.id.lv_question);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_chat = (ImageView) findViewById(R.id.iv_chat);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		rl_top_layout = (RelativeLayout) findViewById(R.id.rl_top_layout);
		rl_bottom_layout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
		rl_right_layout = (RelativeLayout) findViewById(R.id.rl_right_layout);
	}

	public void onClick(View view) {
		switch (view.getId()) {

            case R.id.iv_left:
                MobclickAgent.onEvent(this, "sendmicrotutor_canel");
                // mTimeCount above 0 means timing has started, so leaving means completing the
                // session; before that, leaving means cancelling it.
                if (mTimeCount > 0) {
                    showDialogComplete();
                } else {
                    showDialogCancel();
                }
                break;

            case R.id.rl_player_layout:
                setClickBlank();
                break;

            //聊天
            case R.id.iv_chat:
                showChatView();

                break;

            //拍照
            case R.id.iv_camera:
                goToCameraActivity();
                break;

            case R.id.tv_finish:
                MobclickAgent.onEvent(this, "microtutordetail_finished");
                showDialogComplete();
                break;
        }
    }

	/**
	 * Back is swallowed, so the session can only be left through the dialogs.
	 */
	public void onBackPressed() {
		// 屏蔽返回键
	}

	// 打開相機
	private void goToCameraActivity() {
		// Opened through an implicit action. The request code sends the result to
		// oaFromCameraActivity, and the "takePhotoSound" preference, false by default, is passed
		// along.
		Intent intent = new Intent("dranetra.action.camera.student");
		boolean imgSound = PreferenceStore.getBooleanPref("takePhotoSound",false);
		intent.putExtra("take_photo_voice", imgSound);
		startActivityForResult(intent, REQUESTCODE_GO_TO_CAMERAACTIVITY);
	}

	// 拍照或選取圖片後，圖片後進行上傳
	private void oaFromCameraActivity(Intent data) {
		// Each missing piece stops the upload silently: no extras, no file at the photoKey path, a
		// bitmap that fails to load, or an empty byte array.
		if (data != null && data.getExtras() != null) {
			String filePath = data.getExtras().getString(
					ApiConstants.photoKey);
			if (SafeUtils.isExistingFile(filePath)) {
				Bitmap bmp = BitmapFileLoader.loadBitmap("file:///"+ filePath);
                if (bmp==null) return;
                byte[] bytes = BitmapFileLoader.toByteArray(bmp);
				if (bytes == null || bytes.length <= 0) return;
				new UploadPhotoTask("student", bytes, mTutorId) {
					@Override
					public void onResult(String imgId, int errcode) {
						// On success the returned image id is added locally and also sent as
						// PenImageData through sendToStudentData. This mirrors how incoming
						// sub_pic messages are added to the list.
						if (errcode == 0) {
							witeBoardQuestionAdapter.addImage(imgId);
							PenImageData imageData = new PenImageData();
							imageData.setContext(imgId);
							sendToStudentData(imageData.toBytes());
						} else {
							ToastUtil.showShortToast("图片上传失败！！！");
						}
					}
				}.request();
			}
		}
	}

	/**
	 * 查询辅导状态
	 */
	final void requestTutorAsk() {

		// Polled every 5 seconds by initAskTimer. It refreshes mTimeCount from going_time and
		// shows the default finish dialog when is_finish is 1.
		new AskInfoTask(mTutorId) {

			@Override
			public void onResult(String errmsg, int errcode,
									AskModel data) {

				if (errcode == 0 && data!=null) {
					try{
						// Both steps share one try block, so a non-numeric going_time such as
						// "abc" throws here and the is_finish check is skipped for that poll.
						mTimeCount = Integer.parseInt(data.going_time);
						if(data.is_finish==1){
							showDialogFinish(null);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}.request();
	}

	private void initAskTimer() {
        mAskTimer = new Timer();
        // Runs first after a delay of 0, then every 5000 ms on the Timer's own thread. The request
        // is moved onto the UI thread, and it is skipped once the activity is destroyed.
        mAskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            requestTutorAsk();
                        }
                    });
                }
            }
        }, 0, 5000);
    }

	@Override
	public void finish() {
		// Cancelling the poll here stops requests between finish and onDestroy. onDestroy checks
		// for null, so cancelling it twice is avoided.
		super.finish();

		if (mAskTimer != null) {
			mAskTimer.cancel();
			mAskTimer = null;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Resets everything onCreate recorded: tutor state, saved ids and the teacher id.
		AppSessionManager.getInstance(this).getTutorState().setInTutor(false);
		AppSessionManager.getInstance(this).getTutorState().setTutorId("");
        AppSessionManager.getInstance(this).getTutorState().setTeacherId("");
		AppSessionManager.getInstance(this).getTutorState().setGroupId("");

		AppSessionManager.getInstance(this).getPreferences().putString("pre_group_id", "");
		AppSessionManager.getInstance(this).getPreferences().putTutorId("");
        AppSessionManager.getInstance(this).getPreferences().putString("pre_teacher_id", "");


        if (mAskTimer != null) {
            mAskTimer.cancel();
            mAskTimer = null;
        }
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
		// Removing the conversation and clearing its unread status are wrapped separately, so a
		// failure in one still lets the other run, and the cleanup after them continues.
		try {
			RongIM.getInstance().getRongIMClient()
					.removeConversation(Conversation.ConversationType.GROUP, mGroupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			RongIM.getInstance().getRongIMClient()
					.clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, mGroupId, null);
		} catch (Exception e) {
			e.printStackTrace();
        }
        // Cancels the alarm using an intent that carries the same "action_tutor" action set up in
        // onCreate.
        Intent alarm = new Intent(this, AlarmReceiver.class);
        alarm.setAction("action_tutor");
        AlarmReceiver.cancelAlarm(this, alarm);
		ActivitiesManager.getInstance().popActivity(this);
		EventBus.getDefault().unregister(this);
		if (mPen101DrawActivity != null) {
			mPen101DrawActivity.onDestroy();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the camera request code is handled. Exceptions from the upload path are printed and
		// never reach the system.
		switch (requestCode) {
		case REQUESTCODE_GO_TO_CAMERAACTIVITY:
			try {
				oaFromCameraActivity(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * Saves the received chat data through the current page view. Unlike the ByteArrayHolder
	 * handler, this one does not check that view for null.
	 */
	@SuppressWarnings("unused")
	public synchronized void onEventMainThread(PenChatData chatData) {
		if (chatData != null) {
			mPen101DrawActivity.getCurrentPageView().saveToFile(chatData.toBytes());
		}
	}

	// 接收別人傳來的資料
	public synchronized void onEventMainThread(ByteArrayHolder holder) {
		// Needs non-empty data and a ready page view. The data is Base64 text (NO_WRAP) that
		// decodes into CIN messages, and only the first message is used.
		if (holder.data != null && holder.data.length >= 1
				&& mPen101DrawActivity.getCurrentPageView() != null) {
			List<CinMessage> cinMessages = null;
			CinMessageParser cinMessageParser = new CinMessageParser();
			try {
				byte[] decoded = Base64.decode(holder.data, Base64.NO_WRAP);
				// A parse error leaves cinMessages null, so the event is dropped without drawing
				// anything.
				cinMessages = cinMessageParser.parse(decoded, decoded.length);
			} catch (CinParseException e) {
				e.printStackTrace();
			}
			if (cinMessages != null && cinMessages.size() > 0
					&& cinMessages.get(0) != null) {
				int type = BasePenData.getType(cinMessages.get(0));

				// The type picks the action: a stroke is painted, a picture adds its non-empty URL
				// to the question list, and a delete removes a stroke. Any other type is ignored.
				if (type == BasePenData.sub_stroke) {
					Stroke stroke = new Stroke();
					stroke.makeStock(cinMessages.get(0));
					mPen101DrawActivity.paintTread(stroke);

				} else if (type == BasePenData.sub_pic) {
					PenImageData imageData = new PenImageData();
					imageData.makePenImageData(cinMessages.get(0));
					String url = imageData.getContext();
					if (url != null && url.length() > 0) {
						witeBoardQuestionAdapter.addImage(imageData.getContext());
					}
				} else if (type == BasePenData.sub_del) {
					mPen101DrawActivity.onlyDelStrok();
				}
			}
		}
	}

	/**
	 * Null or empty input sends nothing.
	 */
	public void sendToStudentData(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			{
				byte[] copy = new byte[bytes.length];
				System.arraycopy(bytes, 0, copy, 0, bytes.length);

				// Single-line Base64 grows the data by 4 characters for every 3 bytes; for
				// example, 3 bytes become 4 characters and 10 bytes become 16 characters with
				// padding. The result goes out through penPTCallback, which needs onCreate to have
				// run first.
				byte[] base64Data = Base64.encode(
						copy, Base64.NO_WRAP);// Base64编码，单行编码
				penPTCallback.sendData(base64Data);
			}
		}
	}

	// 点击空白处
	public void setClickBlank() {
		// When showing, the bars are made visible before the slide so the animation is drawn.
		// Hiding sets GONE only when each animation ends, so the hide animation plays before the
		// bars become GONE.
		showflag = showflag ? false : true;
		// The flag is flipped before the animations are loaded, so each resource choice matches
		// the new state.
		if (showflag) {
			rl_top_layout.setVisibility(View.VISIBLE);
			rl_bottom_layout.setVisibility(View.VISIBLE);
		}
		Animation animation;
		animation = AnimationUtils.loadAnimation(this,
				showflag ? R.anim.weimu_shang : R.anim.weimu_shang2);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (showflag) {
					rl_top_layout.setVisibility(View.VISIBLE);
				} else {
					rl_top_layout.setVisibility(View.GONE);
				}
			}
		});
		// Each bar gets its own animation and listener, and both read the shared flag when their
		// animation ends.
		rl_top_layout.startAnimation(animation);

		animation = AnimationUtils.loadAnimation(this,
				showflag ? R.anim.weimu_xia : R.anim.weimu_xia2);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (showflag) {
					rl_bottom_layout.setVisibility(View.VISIBLE);
				} else {
					rl_bottom_layout.setVisibility(View.GONE);
				}
			}
		});
		rl_bottom_layout.startAnimation(animation);

	}

	// 显示聊天窗口
	public void showChatView() {
		// Flipped first, so the panel is made visible before its opening animation and hidden only
		// when its closing animation ends.
		showRightflag = showRightflag ? false : true;
		Animation animation = AnimationUtils.loadAnimation(this,
				showRightflag ? R.anim.weimu_right : R.anim.weimu_right2);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (showRightflag) {
					rl_right_layout.setVisibility(View.VISIBLE);
				} else {
					rl_right_layout.setVisibility(View.GONE);
				}
				// When the panel finishes opening while the bars are shown, the bars are hidden.
				// For example, with the bars up and the chat closed, one tap on iv_chat ends with
				// the chat open and the bars gone.
				if (showflag && showRightflag) {
					setClickBlank();
				}
			}
		});
		if (showRightflag) {
			rl_right_layout.setVisibility(View.VISIBLE);
		}
		rl_right_layout.startAnimation(animation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * A null event uses the default "此次辅导已结束" text. Otherwise event.first supplies the text and
	 * event.second equal to "recharge" opens the evaluation screen before finishing.
	 */
	final void showDialogFinish(final TwoStrings event) {

        // Guards against stacking dialogs, since both the 5-second poll and the TwoStrings event
        // can call this method.
        if (mFinishDialog == null || !mFinishDialog.isShowing()) {
            mFinishDialog = new AlertDialog.Builder(this).create();
            mFinishDialog.show();
            Window window = mFinishDialog.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getDialogWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            View consumeRecordView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_default1, null);

            window.setContentView(consumeRecordView);
            mFinishDialog.setCanceledOnTouchOutside(false);
            // Neither back nor an outside touch closes the dialog, so its button is the only way
            // out, and that button always finishes the activity.
            mFinishDialog.setCancelable(false);
            TextView tv_content = (TextView) consumeRecordView.findViewById(R.id.tv_content);
            TextView tv_submit = (TextView) consumeRecordView.findViewById(R.id.tv_submit);
            tv_content.setText(event != null && !TextUtils.isEmpty(event.first) ? event.first : "此次辅导已结束");
            tv_submit.setText(getString(R.string.confirm));
            consumeRecordView.findViewById(R.id.tv_submit).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           if(event!=null && "recharge".equals(event.second)){
                               Intent intent = new Intent(TutorConversationActivity.this, MicroGuidanceEvaluateActivity.class);
                               intent.putExtra("tutor_id", mTutorId);
                               startActivity(intent);
                           }
                            mFinishDialog.dismiss();
                            voiceChatActivity.onDestroy();
                            TutorConversationActivity.this.finish();
                        }
                    });

            // Tells listeners on Rong's own event bus, separate from the default EventBus, that
            // this dialog has opened.
            RongContext.getInstance().getEventBus().post(new DialogOpenedEvent());
        }

	}

	/**
	 * The teacher has started timing: the poll starts, the timer runs on tv_time, and finishing
	 * becomes available.
	 */
	public void onEventMainThread(TutorMessageEvent event) {
		// 老师开始辅导，开始计时
		if(isShowActivity){
            ToastUtil.showShortToast("辅导开始计时");
        }

		initAskTimer();
        startTimer(tv_time);

        tv_finish.setVisibility(View.VISIBLE);
	}

    /**
     * A session end reported by the other side goes through the same dialog as the poll's finish
     * result.
     */
    public void onEventMainThread(TwoStrings event) {
        // 接收另一方結束辅导的消息
        showDialogFinish(event);
    }

    public void onEventMainThread(AccountNotEnough event) {
        ToastUtil.showLongToast("账户余额不足，请尽快完成辅导");
    }

	/**
	 * Forced offline: the notification with the fixed id 17 is cancelled, voice is torn down and
	 * the activity finishes without showing a dialog.
	 */
	public void onEventMainThread(ForceUserOfflineEvent event) {
		RongContext rongContext = RongContext.getInstance();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(17);
        voiceChatActivity.onDestroy();
        finish();
    }

	public void onEventMainThread(Event.OnReceiveVoIPMessageEvent e) {
	}

    /**
     * Uses the shorter screen side minus 40 dp of margin on each side, so dialogs fit in
     * landscape. For example, if CommonUtil.dipToPx(this, 40) returns 80, a 1920x1080 screen gives
     * 1080 - 160 = 920.
     */
    private int getDialogWidth() {
        int width = CommonUtil.getScreenWidth(this);
        int height = CommonUtil.getScreenHeight(this);
        if (width > height) {
            return height - CommonUtil.dipToPx(this, 40) * 2;
        }

        return width - CommonUtil.dipToPx(this, 40) * 2;
    }

    @Override
    protected void showMaskLayout(boolean show) {

    }

    private void startTimeCountDown() {
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes, ticking every 1000 ms. The ticks do
        // nothing, and only the end shows the time-up dialog.
        countDownTimer = new CountDownTimer(30 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showDialogTimeUp();
            }
        };
        countDownTimer.start();
    }

    final void showDialogTimeUp() {
        // Built the same way as showDialogFinish and guarded the same way. Confirming tears down
        // voice and finishes the activity.
        if (mFinishTimeup == null || !mFinishTimeup.isShowing()) {
            mFinishTimeup = new AlertDialog.Builder(this).create();
            mFinishTimeup.show();
            Window window = mFinishTimeup.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getDialogWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            View consumeRecordView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_default1, null);

            window.setContentView(consumeRecordView);
            mFinishTimeup.setCanceledOnTouchOutside(false);
            mFinishTimeup.setCancelable(false);
            TextView tv_content = (TextView) consumeRecordView.findViewById(R.id.tv_content);
            TextView tv_submit = (TextView) consumeRecordView.findViewById(R.id.tv_submit);
            tv_content.setText("抱歉，因长时间无老师应答，辅导将自动关闭，请再发送辅导试试");
            tv_submit.setText(getString(R.string.confirm));
            consumeRecordView.findViewById(R.id.tv_submit).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mFinishTimeup.dismiss();
                            voiceChatActivity.onDestroy();
                            TutorConversationActivity.this.finish();
                        }
                    });

            RongContext.getInstance().getEventBus().post(new DialogOpenedEvent());
        }

    }

    public void doVoiceYunxin() {
        // Asks the server for the voice room of this tutor id. The result decides whether voice
        // starts or the retry dialog opens.
        new TutorRequest(mTutorId) {
            @Override
            public void onResult(String roomID,int errcode) {
                if(errcode==0){
                    // The voice helper is given the stored uid as a long, along with the tutor id
                    // and the returned room id.
                    long uid = Long.parseLong(PreferenceStore.getStringPref(ApiConstants.uidKey));
                    voiceChatActivity.onCreate(TutorConversationActivity.this, uid, mTutorId, roomID);
                }else{
                    showVoiceRetryDialog();
                }
            }
        }.request();
    }
}
