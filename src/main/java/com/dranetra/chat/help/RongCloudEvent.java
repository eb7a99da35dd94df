/*
 * Connects the app to the RongCloud IM kit through one process-wide object that init creates and
 * that registers itself as the kit's user and group info provider, click and send listener,
 * receive listener, connection and push listener, and message filter. Incoming messages flow
 * through onReceived, which sorts tutoring accept notices, question messages and tutor chat
 * messages, then raises custom notifications with sound and vibration or posts events on the kit's
 * event bus or the app EventBus. Click handlers parse the message extra and open app screens from
 * its type or action code. The static provider setters swap the input extension panel for four
 * conversation types. init has to run where RongIM.getInstance() already works, because the
 * constructor calls into it straight away.
 */
package com.dranetra.chat.help;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;
import com.dranetra.R;
import com.dranetra.activity.ActivityAd;
import com.dranetra.activity.ActivityMsgSetting;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.activity.ActivityWebView;
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.activity.EvaluationActivity;
import com.dranetra.activity.FeedBackActivity;
import com.dranetra.activity.ImageBroswerViewPagerActivity;
import com.dranetra.activity.MyCardActivity;
import com.dranetra.activity.MyStudyBeanActivity;
import com.dranetra.activity.PayTeacherActivity;
import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.chat.activity.NewFriendListActivity;
import com.dranetra.chat.activity.PhotoActivity;
import com.dranetra.chat.activity.TutorConversationActivity;
import com.dranetra.chat.db.DBManager;
import com.dranetra.chat.db.UserInfos;
import com.dranetra.chat.db.UserInfosDao;
import com.dranetra.chat.event.AccountNotEnough;
import com.dranetra.chat.event.CallTeacherEvent;
import com.dranetra.chat.message.MyQuestionMessage;
import com.dranetra.chat.message.TutorAcceptMessage;
import com.dranetra.chat.model.User;
import com.dranetra.chat.provider.Camra2Provider;
import com.dranetra.chat.provider.PayProvider;
import com.dranetra.model.MessageModel;
import com.dranetra.module.custom.PenPointBaseDatas;
import com.dranetra.module.custom.PenPointMessage;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.VoIPInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;
import io.rong.voipkit.activity.CallSideActivity;
import io.rong.voipkit.activity.CalledSideActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.ActivitiesManager;
import unnamed.ActivityRouter;
import unnamed.AppLog;
import unnamed.AppSessionManager;
import unnamed.ByteArrayHolder;
import unnamed.MessageExtra;
import unnamed.ChatMessageV2;
import unnamed.CommonUtil;
import unnamed.PreferenceStore;
import unnamed.ProviderChangedEvent;
import unnamed.ResultCallback;
import unnamed.SelectedItemState;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.TutorMessageEvent;
import unnamed.TutorStatus;
import unnamed.TwoStrings;
import unnamed.UserHeadTask;

public final class RongCloudEvent implements RongIM.GroupInfoProvider, RongIM.LocationProvider,
		RongIM.OnSendMessageListener, RongIM.UserInfoProvider, RongIM.ConversationBehaviorListener, ApiCallback,
		RongIM.ConversationListBehaviorListener, RongIMClientWrapper.MessageFilter,
		RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener,
		RongIMClient.OnReceivePushMessageListener {

	private static final String TAG = "RongCloudEvent";

	/**
	 * Set only by init and never cleared, so getInstance returns null until init has run.
	 */
	private static RongCloudEvent mRongCloudInstance;
	/**
	 * Context passed to init and kept for the object's whole life; it feeds database access,
	 * preferences, system services, foreground checks and notifications.
	 */
	Context mContext;
	/**
	 * onComplete compares each finished request to this field with equals and ignores every other
	 * request.
	 */
	private AbstractHttpRequest<User> getUserInfoByUserIdHttpRequest;
	/**
	 * Assigned on each getUserInfo call; the async success callback and onComplete write through
	 * it, so they rely on getUserInfo having run at least once.
	 */
	UserInfosDao mUserInfosDao;

	/**
	 * 初始化 RongCloud.
	 *
	 * @param context
	 */
	// 开发者调用，从APP的application传过来的App
	private RongCloudEvent(Context context) {
		mContext = context;
		initDefaultListener();
	}

	/**
	 * 开发者获取 RongCloud 实例。
	 *
	 * @return RongCloud
	 */
	// 开发者调用
	public static RongCloudEvent getInstance() {
		// Returns null if init was never called.
		return mRongCloudInstance;
	}

	/**
	 * 初始化 RongCloud.
	 *
	 * @param context 上下文。
	 */
	// 开发者调用
	public static void init(Context context) {

		// The first check skips the lock once the instance exists; the second check inside the
		// lock stops two racing callers from both constructing and so registering every listener
		// twice.
		if (null == mRongCloudInstance) {

			synchronized (RongCloudEvent.class) {

				if (null == mRongCloudInstance) {
					mRongCloudInstance = new RongCloudEvent(context);
				}
			}
		}
	}

	// 开发者调用
	private void initDefaultListener() {
		RongIM.setUserInfoProvider(this, true);// 是否在 UserInfoProvider#getUserInfo(String
												// userID) 中设置用户信息。
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);// 设置 SDK 提供的 Activity
														// Push 跳转动作监听器。
		RongIM.setConversationListBehaviorListener(this); // 设置 SDK 提供的会话列表界面行为的监听器。
		RongIM.getInstance().setMessageAttachedUserInfo(true);// 发送带用户信息的消息。
		RongIM.setOnReceivePushMessageListener(this);
		// Runs after the static kit listeners are set; it registers the client-level receive,
		// connection and filter listeners plus a camera-only input panel.
		setOtherListener();
	}

	/**************** 事件监听 *************************/

	public static void setCameraProviderListener() {
		// One array instance is shared by all four conversation types; unlike the two setters
		// below, this one posts no ProviderChangedEvent.
		InputProvider.ExtendProvider[] providers = {
				new Camra2Provider(RongContext.getInstance()),
		};
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, providers);
	}

	/**
	 * Adds the VoIP input next to the camera, then posts ProviderChangedEvent so subscribers can
	 * rebuild their input panel.
	 */
	public static void setMicroCoachProviderListener() {
		InputProvider.ExtendProvider[] providers = {
				new Camra2Provider(RongContext.getInstance()),
				new VoIPInputProvider(RongContext.getInstance()), };
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, providers);
		EventBus.getDefault().post(new ProviderChangedEvent());
	}

	/**
	 * The pay entry is built for this one teacherId, so it has to be reset whenever the chat moves
	 * to another teacher.
	 */
	public static void setPayProviderListener(String teacherId) {
		InputProvider.ExtendProvider[] providers = {
				new Camra2Provider(RongContext.getInstance()),
				new PayProvider(RongContext.getInstance(), teacherId), };
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, providers);
		EventBus.getDefault().post(new ProviderChangedEvent());
	}

	@Override
	public Group getGroupInfo(String groupId) {

		// Returns null both when no group map is loaded and when the map has no entry for groupId.
		if (DemoContext.getInstance().getGroupMap() == null) {
			return null;
		}

		return DemoContext.getInstance().getGroupMap().get(groupId);
	}

	/**
	 * Reads the signed-in user's id, name and thumbnail from PreferenceStore and attaches them to
	 * the content; when no id is stored the content is left as it is.
	 */
	public void addUserInfoToMessage(MessageContent msgContent) {
		String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
		String uname = PreferenceStore.getStringPref(ApiConstants.nameKey);
		String uportrait = PreferenceStore.getStringPref(ApiConstants.headerThumbKey);

		if (uid != null) {
			msgContent.setUserInfo(new UserInfo(uid, uname, Uri
					.parse(uportrait)));
		}
	}

	/**
	 * 设置消息拦截器。用来控制消息是否交由 SDK 进行处理。
	 */
	// 开发者调用
	@Override
	public boolean filterMessage(Message message) {
		// Defaults to true; only the blocked case below returns false.
		boolean result = true;
		// Example: target equals SelectedItemState.keyword, selectedId is 0 and pendingId is 2, so
		// the user sees a toast and the method returns false.
		if (SelectedItemState.keyword.equals(message.getTargetId())
				&& SelectedItemState.selectedId == 0 && SelectedItemState.pendingId == 2) {
			ToastUtil.showLongToast("发送失败，老师已开启消息屏蔽！");
			result = false;
		} else {
			// User info is attached to every message that is not blocked, before any extra
			// tagging.
			addUserInfoToMessage(message.getContent());

			// For the keyword target, selectedId 1 clears the extra and selectedId 0 writes the
			// coach marker; any other selectedId leaves the extra untouched.
			if (SelectedItemState.keyword.equals(message.getTargetId())) {
				if (SelectedItemState.selectedId == 1) {
					message.setExtra("");
				}

				if (SelectedItemState.selectedId == 0) {
					message.setExtra("\"coach\":0");
				}
			}
		}

		return result;
	}

	/**
	 * Filled by getSetting; playVibratorAndSound reads its own values from SharedPreferences and
	 * does not look at these fields.
	 */
	boolean sound;
	boolean verb;

	/**
	 * Both settings default to true when never saved.
	 */
	private void getSetting() {
		AppLog.logWarning(TAG, "getSetting");
		sound = PreferenceStore.getBooleanPref(ActivityMsgSetting.soundKey(),
				Boolean.valueOf(true));
		AppLog.logWarning("sound", sound + "");
		verb = PreferenceStore.getBooleanPref(ActivityMsgSetting.verbKey(),
				Boolean.valueOf(true));
		AppLog.logWarning("verb", verb + "");
	}

	/**
	 * 设置用户信息提供者。
	 *
	 * @return
	 */
	// 开发者调用
	@Override
	public UserInfo getUserInfo(String userId) {
		// Stored in the field because the async callback below runs later and needs the DAO.
		mUserInfosDao = DBManager.getInstance(mContext).getDaoSession().getUserInfosDao();
		try {

			// The task runs asynchronously and is not awaited: the value returned below comes from
			// DemoContext's cache as it stands now, and fresh data reaches the UI later through
			// refreshUserInfoCache.
			if (DemoContext.getInstance() != null) {

				UserHeadTask userHeadTask = new UserHeadTask();
				userHeadTask.setSuid(userId);
				userHeadTask.setOnResponseListener(new ResultCallback() {

					@Override
					public void onError(Exception exception) {

					}

					@Override
					public <T> void onSuccess(T response, int tag) {
						UserInfos userInfos = (UserInfos) response;
						// The query is limited to one row, so the list holds at most one entry and
						// the insert-or-replace below runs on each successful response.
						List<UserInfos> userInfosList = mUserInfosDao.queryBuilder().where(UserInfosDao.Properties.Userid.eq(userInfos.getUserid())).limit(1).list();
						if (userInfosList.size() <= 1) {
							mUserInfosDao.insertOrReplace(userInfos);
						}
						// Pushes the fetched name and portrait into the kit's cache; appending ""
						// turns the id into the String that UserInfo needs.
						RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfos.getUserid() + "", userInfos.getUsername(), Uri.parse(userInfos.getPortrait())));
					}
				});
				userHeadTask.request();
			}
		} catch (Exception e) {
			// Any exception while building or starting the task makes the kit get null for this
			// user.
			return null;
		}
		return DemoContext.getInstance().getUserInfoById(userId);
	}

	@Override
	public void onChanged(ConnectionStatus connectionStatus) {
		Log.d(TAG, "onChanged:" + connectionStatus);
		// Matches the status by its message text, not by enum identity.
		if (connectionStatus.getMessage().equals(ConnectionStatus.DISCONNECTED.getMessage())) {
			// IM 断开连接
		}
	}

	@Override
	public void onComplete(AbstractHttpRequest request, Object response) {

		// Acts only on a User response with code 200, stored locally with status "0".
		if (getUserInfoByUserIdHttpRequest != null && getUserInfoByUserIdHttpRequest.equals(request)) {
			if (response instanceof User) {
				User user = (User) response;
				if (user.getCode() == 200) {
					UserInfos userInfos = new UserInfos();
					userInfos.setUsername(user.getResult().getUsername());
					userInfos.setUserid(user.getResult().getId());
					userInfos.setPortrait(user.getResult().getPortrait());
					userInfos.setStatus("0");
					mUserInfosDao.insertOrReplace(userInfos);
				}
			}
		}


	}

	@Override
	public void onFailure(AbstractHttpRequest request, BaseException error) {

	}

	/**
	 * 接收消息的监听器。
	 *
	 * @return
	 */
	@Override
	public boolean onReceivePushMessage(PushNotificationMessage message) {
		Log.d(TAG, "onReceived-onPushMessageArrive:" + message.getPushContent() + ", " + message.getConversationType());
		if (message != null && message.getPushContent() != null) {
			if (Conversation.ConversationType.GROUP.equals(message.getConversationType())) {
			}
		}

		// Returns true for every push, whatever its content or conversation type.
		return true;
	}

	/**
	 * Refreshes the sound and vibration fields, then plays the reminder, which rereads the
	 * preferences on its own thread.
	 */
	public void getMsgRemindSaved(Notification notification) {
		getSetting();
		playVibratorAndSound();
	}

	/**
	 * 接收消息的监听器。
	 *
	 * @return
	 */
	// 开发者调用
	@Override
	public boolean onReceived(Message message, int left) {
		// A null message or null content returns true; otherwise the result comes from the chain
		// of checks below, whose order matters because each check can notify as a side effect.
		Log.d(TAG, "onReceived:" + (message == null ? null : message.getMessageId()));
		boolean result;
		if (message != null && message.getContent() != null) {
			MessageContent msgContent = message.getContent();

			// A tutor-type notice (type compared case-insensitively) posts on the kit's event bus:
			// remain_hint posts AccountNotEnough; status 1, end or recharge posts the tutor name
			// and action as a TwoStrings. It does not set the result, so the checks below still
			// run.
			if (msgContent instanceof InformationNotificationMessage) {
				InformationNotificationMessage messageContent = (InformationNotificationMessage) msgContent;
				MessageExtra chatMessage = MessageExtra.parse(messageContent.getExtra());
				if (chatMessage != null && chatMessage.type != null && "tutor".equals(chatMessage.type.toLowerCase())) {
					if ("remain_hint".equals(chatMessage.tutorInfo.action)) {
						RongContext.getInstance().getEventBus().post(new AccountNotEnough());
					} else if (chatMessage.tutorInfo.status == 1 || "end".equals(chatMessage.tutorInfo.action) || "recharge".equals(chatMessage.tutorInfo.action)) {
						TwoStrings data = new TwoStrings();
						data.first = chatMessage.tutorInfo.tutorName;
						data.second = chatMessage.tutorInfo.action;
						RongContext.getInstance().getEventBus().post(data);
					}
				}
			}

			// 画板笔迹数据
			if (msgContent instanceof PenPointMessage) {
				// Only non-empty stroke data is forwarded, wrapped in a ByteArrayHolder on the
				// default EventBus.
				PenPointBaseDatas data = ((PenPointMessage) msgContent).getContent();
				if (data != null && data.data != null && data.data.length > 0) {
					ByteArrayHolder baseDatas = new ByteArrayHolder();
					baseDatas.data = data.data;
					EventBus.getDefault().post(baseDatas);
				}
			}

			// The chain stops at the first true check, so while a call or tutoring session makes
			// isTutorEffetive true, a MyQuestionMessage never reaches isMyQuestionMessage and
			// raises no notification.
			if (isTutorAcceptMessage(msgContent)) {// 如果是家教消息,以下的判断不再考虑.
				result = true;
			} else if (isTutorEffetive(msgContent)) {
				result = true;
			} else if (isMyQuestionMessage(msgContent)) {
				result = true;
			} else if (TutorStatus.isTutorMessage(msgContent)) {

				// Tutor chat messages outside groups return true with no notification here.
				if (!message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
					result = true;
				} else {// 群组消息的弹出提醒

					// Group tutor messages notify only in the foreground and return false in the
					// background.
					if (CommonUtil.isAppInForeground(mContext)) {

						// With the tutor conversation screen open, the text or notice body becomes
						// the notification text, and a fixed fallback text is used when that body
						// is empty; otherwise the tutor-specific notification is built from the
						// whole message.
						if (ActivitiesManager.getInstance().containsActivity(TutorConversationActivity.class)) {
							String aboutafter = "";
							if (msgContent instanceof TextMessage) {
								TextMessage textMessage = (TextMessage) msgContent;
								aboutafter = textMessage.getContent();

							}
							if (msgContent instanceof InformationNotificationMessage) {
								InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) msgContent;
								aboutafter = informationNotificationMessage.getMessage();
							}
							NotificationHelper
									.onCustomNotification(
											mContext,
											TextUtils.isEmpty(aboutafter) ? "收到一条微辅导消息" : aboutafter);
						} else {
							NotificationHelper.onCustomNotificationToTutor(mContext, message);
						}
						playVibratorAndSound();
						result = true;
					} else {
						result = false;
					}
				}

			} else {
				// Content that matches none of the checks returns false.
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Returns true for every MyQuestionMessage, so onReceived stops here even when nothing is
	 * shown.
	 */
	private boolean isMyQuestionMessage(MessageContent msgContent) {
		boolean result = false;
		if (msgContent instanceof MyQuestionMessage) {
			MyQuestionMessage myQuestionMessage = (MyQuestionMessage) msgContent;
			if (myQuestionMessage != null) {
				String extra = myQuestionMessage.getExtra();
				// Extras containing "tutor_id" are parsed as ChatMessageV2 and notify only in the
				// foreground. Other extras use MessageExtra and notify even in the background. Any
				// MyQuestionMessage returns true, including one with a blank extra.
				if (StringUtil.isNotBlank(extra)) {
					if (extra.contains("tutor_id")) {
						if (CommonUtil.isAppInForeground(mContext)) {
							ChatMessageV2 chatMessageV2 = ChatMessageV2.parse(extra);
							if (chatMessageV2 != null) {
								NotificationHelper.onCustomNotification(
										mContext, myQuestionMessage.getContent(), chatMessageV2);
								playVibratorAndSound();
							}
						}
					} else {
						MessageExtra chatMessage = MessageExtra.parse(extra);

						if (chatMessage != null) {
							NotificationHelper.onCustomNotification(
									mContext, myQuestionMessage.getContent(), chatMessage);
							playVibratorAndSound();
						}
					}
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Returns true for every TutorAcceptMessage, but acts only when the extra and the session's
	 * tutor id are both non-empty, the parsed tutor id equals the session one, and the sender's
	 * version is at least 3.2.
	 */
	private boolean isTutorAcceptMessage(MessageContent msgContent) {
		boolean result = false;
		if (msgContent instanceof TutorAcceptMessage) {
			TutorAcceptMessage tutorAcceptMessage = (TutorAcceptMessage) msgContent;

			String tutorId = AppSessionManager.getInstance(
					RongContext.getInstance()).getTutorSession().getTutorId();
			if (tutorAcceptMessage != null
					&& !TextUtils.isEmpty(tutorAcceptMessage.getExtra())
					&& !TextUtils.isEmpty(tutorId)) {
				ChatMessageV2 chatMessageV2 = ChatMessageV2.parse(tutorAcceptMessage
						.getExtra());
				if (chatMessageV2 != null
						&& (!TextUtils.isEmpty(chatMessageV2.getTutorId())
						&& chatMessageV2.getTutorId().equals(tutorId)) && isUpdateVersions(chatMessageV2)) {
					// In the foreground it shows a notification with sound; in the background,
					// action 20 posts CallTeacherEvent carrying the t_id and action 21 posts
					// TutorMessageEvent, and other actions do nothing.
					if (CommonUtil.isAppInForeground(mContext)) {
						NotificationHelper
								.onCustomNotification(mContext,
										tutorAcceptMessage.getContent(),
										chatMessageV2);

						playVibratorAndSound();
					} else {
						if (chatMessageV2.getAction() == 20) {
							CallTeacherEvent callTeacherEvent = new CallTeacherEvent();
							callTeacherEvent.t_id = chatMessageV2.getTId();
							RongContext.getInstance().getEventBus().post(callTeacherEvent);
						}
						if (chatMessageV2.getAction() == 21) {
							RongContext.getInstance().getEventBus().post(new TutorMessageEvent());
						}
					}
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * True whenever a call is in progress, or during tutoring for any message that is not a tutor
	 * message.
	 */
	private boolean isTutorEffetive(MessageContent msgContent) {
		TutorStatus tutorStatus = AppSessionManager.getInstance(
				mContext).getTutorStatus();
		return tutorStatus.isCalling() || (tutorStatus.isInTutoring() && !TutorStatus.isTutorMessage(msgContent));
	}

	/**
	 * Compares only the first two dot-separated numbers against 3.2. Examples: "3.2" and "3.10"
	 * give true, "4.0" gives true, "2.9" gives false, "3" has no dot and gives false, "3." splits
	 * into one part and the index error is caught as false, "3.x" fails parsing and gives false.
	 */
	private boolean isUpdateVersions(ChatMessageV2 chatMessageV2) {
		boolean result = true;
		if (TextUtils.isEmpty(chatMessageV2.getValue())
				|| !chatMessageV2.getValue().contains(".")) {
			result = false;
		} else {
			String[] verions = chatMessageV2.getValue().trim().split("\\.");
			try {
				int major = Integer.parseInt(verions[0]);
				int minor = Integer.parseInt(verions[1]);
				if (major > 3 || (major == 3 && minor >= 2)) {
					result = true;
				} else {
					result = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * Uses the device's default notification sound; nothing plays when none is set.
	 */
	final void playSound() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		if (notification != null) {
			playSound(notification);
		}
	}

	private void playSound(Uri notification) {
		// Declared outside the try so the catch can release a player that failed during setup;
		// each call builds its own player.
		MediaPlayer mMediaPlayer = null;
		try {

			mMediaPlayer = new MediaPlayer();
			mMediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});

			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.d("RongIMService",
									"playNewMessageSound---onCompletion");
							// Reset and release free the player once the sound ends, since nothing
							// else keeps a reference to it.
							mp.reset();
							mp.release();
						}
					});

			mMediaPlayer.setDataSource(mContext, notification);
			// prepare() is synchronous, so the prepared listener starts playback right after it.
			// The player is reset and released when playback completes, or released if setup fails.
			mMediaPlayer.prepare();

		} catch (Exception e) {
			e.printStackTrace();
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
		}
	}

	final void playVibrator() {

		Vibrator vib = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 milliseconds; this needs the VIBRATE permission.
		vib.vibrate(200);

	}

	private void playVibratorAndSound() {
		// A new thread per call keeps the preference read and player setup off the caller's
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// MODE_MULTI_PROCESS makes the read see values written by another process; both
				// settings default to true when unset.
				SharedPreferences preferences = mContext.getSharedPreferences("config",
						Context.MODE_MULTI_PROCESS);
				boolean sound = preferences.getBoolean(ActivityMsgSetting.soundKey(), true);
				boolean verb = preferences.getBoolean(ActivityMsgSetting.verbKey(), true);

				// Both on vibrates and then plays sound, one on does only that one, both off does
				// nothing.
				if (sound && verb) {
					playVibrator();
					playSound();
				} else if (sound) {

					playSound();
				} else if (verb) {
					playVibrator();
				}

			}
		}).start();

	}

	/**
	 * <p>
	 * 在会话页面中长按头像消息的事件，具体参见:
	 * {@link io.rong.imkit.RongIM.ConversationBehaviorListener}
	 * </p>
	 *
	 * @param context          上下文
	 * @param conversationType 会话类型
	 * @param userInfo         被点击的用户的信息
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false.
	 */
	// 开发者调用
	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
										   UserInfo userInfo) {

		// Long presses on a portrait are consumed with no action.
		Log.e(TAG, "----onUserPortraitLongClick");
		return true;
	}

	/**
	 * <p>
	 * 点击会话页面头像的事件，具体参见:
	 * {@link io.rong.imkit.RongIM.ConversationBehaviorListener}
	 * </p>
	 *
	 * @param context          上下文
	 * @param conversationType 会话类型
	 * @param userInfo         被点击的用户的信息
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false.
	 */
	// 开发者调用
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
									   UserInfo userInfo) {

		Log.e(TAG, "----onUserPortraitClick");
		// A null userInfo skips all navigation.
		if (userInfo != null) {
			if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)
					|| conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
				RongIM.getInstance().startPublicServiceProfile(mContext,
						conversationType, userInfo.getUserId());
			} else {
				// Opens the teacher detail for any user except id "1", and not while tutoring; the
				// method returns false in every case, even after starting an activity.
				if (!userInfo.getUserId().equals("1") && !AppSessionManager.getInstance(context).getTutorStatus().isInTutoring()) {
					Intent intent = new Intent(context, ActivityTeacherDetail.class);
					intent.putExtra("t_id", userInfo.getUserId());
					context.startActivity(intent);
				}
			}
		}

		return false;
	}

	/**
	 * <p>
	 * 长按会话页面中 Item 消息的事件，具体参见:
	 * {@link io.rong.imkit.RongIM.ConversationBehaviorListener}
	 * </p>
	 *
	 * @param context 上下文
	 * @param view    触发点击的 View.
	 * @param message 被点击的消息的实体信息
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false.
	 */
	// 开发者调用
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {

		Log.e(TAG, "----onMessageLongClick");
		// Long presses on a message are consumed with no action.
		return true;
	}

	/**
	 * <p>
	 * 点击会话页面中 Item 消息的事件，具体参见:
	 * {@link io.rong.imkit.RongIM.ConversationBehaviorListener}
	 * </p>
	 *
	 * @param context 上下文
	 * @param view    触发点击的 View.
	 * @param message 被点击的消息的实体信息
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false.
	 */
	// 开发者调用
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {

		Log.e(TAG, "----onMessageClick");

		try {
			// For either hide marker the calling notification is shown again; any marker other
			// than callside_hide at this point must be calledside_hide, so the called-side screen
			// is used. This is the only path that returns true.
			if ("callside_hide".equals(message.getExtra())
					|| "calledside_hide".equals(message.getExtra())) {
				Class<?> callSide = CallSideActivity.class;

				if (!"callside_hide".equals(message.getExtra())) {
					callSide = CalledSideActivity.class;

				}
				AppSessionManager.getInstance(context).getVoipHelper()
						.showCallingNotification(context,
								TutorConversationActivity.class,
								callSide, R.string.app_name,
								R.drawable.icon,
								NotificationHelper.getAppIcon());

				return true;
			}

			if (message.getContent() instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) message.getContent();

				try {
					// The extra's action code, id and link feed ActivityRouter; the cast assumes
					// the click came from an Activity, and any failure in parsing or routing is
					// logged while the click still returns false.
					MessageExtra chatMessage = MessageExtra
							.parse(textMessage.getExtra());
					if (chatMessage != null) {
						MessageModel model = new MessageModel(
								chatMessage.getAction() + "",
								chatMessage.getId(), chatMessage.getLink());
						Activity activity = (Activity) context;
						if (activity != null) {
							ActivityRouter.routeMessage(model.getAction(),
									activity, model);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (message.getContent() instanceof ImageMessage) {
				ImageMessage imageMessage = (ImageMessage) message.getContent();
				// A remote image opens the browser with one picture at position 0; otherwise
				// PhotoActivity gets the local URI first, then the remote one.
				if (imageMessage == null) {
					return false;
				} else if (imageMessage.getRemoteUri() != null && !TextUtils.isEmpty(imageMessage.getRemoteUri().toString())) {
					ArrayList<String> picList = new ArrayList<>();
					picList.add(imageMessage.getRemoteUri().toString());
					Intent intent = new Intent(context, ImageBroswerViewPagerActivity.class);
					intent.putStringArrayListExtra("Intent_PIC_List", picList);
					intent.putExtra("Intent_Viewpager_Current_Position", 0);
					context.startActivity(intent);
					return false;
				} else {
					Intent intent = new Intent(context, PhotoActivity.class);
					Uri uri = imageMessage.getLocalUri() == null ? imageMessage
							.getRemoteUri() : imageMessage.getLocalUri();

					// 无可用地址时改用缩略图
					intent.putExtra("photo", uri == null || uri.getPath().equals("null") ? imageMessage.getThumUri() : uri);

					if (imageMessage.getThumUri() != null) {
						intent.putExtra("thumbnail", imageMessage.getThumUri());
					}

					context.startActivity(intent);
				}

			} else if (message.getContent() instanceof InformationNotificationMessage) {
				InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) message.getContent();
				MessageExtra chatMessage = MessageExtra.parse(informationNotificationMessage.getExtra());

				if (chatMessage != null) {
					String type = chatMessage.getType();
					Activity activity = (Activity) context;
					// Type comment opens the evaluation screen for result code 1001, passing the
					// message body as both the evaluate id and the by-evaluate id.
					if ("comment".equals(type)) {
						Intent intent = new Intent(activity,
								EvaluationActivity.class);
						int messageId = message.getMessageId();
						String msg = informationNotificationMessage.getMessage();
						intent.putExtra("INTENT_EVALUATE_ID", msg);
						intent.putExtra("INTENT_MSG_ID", messageId);
						intent.putExtra("INTENT_BY_EVALUATE_ID", msg);
						intent.putExtra("INTENT_EVALUATE_TYPE", "1");
						activity.startActivityForResult(intent,
								1001);
					} else if ("coach".equals(type)) {
						// Type coach starts the pay intent only from a TextView, whose tag holds
						// the service id; a null tag throws, and the outer catch logs it.
						if (view != null && view instanceof TextView) {
							String serId = view.getTag().toString();
							Intent intent = new Intent(
									"dranetra.action.pay.teacher");
							intent.putExtra(PayTeacherActivity.SER_ID_EXTRA,
									serId);
							intent.putExtra(
									PayTeacherActivity.TEACHER_ID_EXTRA,
									message.getSenderUserId());
							activity.startActivity(intent);
						}

					} else if ("buy".equals(type)) {
						Intent intent = new Intent(activity,
								ActivityTeacherDetail.class);
						intent.putExtra("t_id", informationNotificationMessage
								.getMessage());
						activity.startActivity(intent);
					}
				}
			} else if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
				// System messages take their action code from the message extra; nothing happens
				// when the extra does not parse or the context is not an Activity.
				MessageExtra chatMessage = MessageExtra
						.parse(message.getExtra());
				if (chatMessage != null && context instanceof Activity) {
					Activity activity = (Activity) context;
					// Codes 1, 3, 4, 5, 8, 10, 12, 13 and 14 each open one screen or run one step;
					// any other code does nothing.
					switch (chatMessage.getAction()) {
						case 1:
							ActivityWebView.start(activity, "系统消息", chatMessage.getId());
							break;
						case 3:
							activity.startActivity(new Intent(activity, AskTeacherActivity.class));
							break;
						case 4:
							PriTeacherListActivity.start(activity);
							break;
						case 5:
							MyStudyBeanActivity.start(activity);
							break;
						case 8:
							FeedBackActivity.start(activity);
							break;
						case 10:
							ActivitiesManager.getInstance().finishAll(2);
							break;
						case 12:
							// The link field is used as the target user id of a private
							// conversation.
							RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, chatMessage.getLink(), "聊天");
							break;
						case 13:
							MyCardActivity.start(activity);
							break;
						case 14:
							ActivityAd.start(activity);
							break;
						default:
							break;
					}
				}
			}
			// Logged only when no exception was thrown above.
			Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
		} catch (Exception e) {
			Log.i("RongCloudEvent", e.toString());
		}
		return false;
	}

	/**
	 * <p>
	 * 当点击消息时出现匹配系统定义的 Universal Resource Identifier Scheme， scheme, http,
	 * tel 等事件时的方法，具体参见:
	 * {@link io.rong.imkit.RongIM.ConversationBehaviorListener}
	 * </p>
	 *
	 * @param context 上下文
	 * @param link    触发点击的链接
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false.
	 */
	// 开发者调用
	@Override
	public boolean onMessageLinkClick(Context context, String link) {

		// Links are never handled here.
		return false;
	}

	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		// Only contact notifications are handled, opening the new friend list and returning true;
		// text and all other content return false.
		MessageContent messageContent = uiConversation.getMessageContent();
		boolean result = false;

		if (messageContent instanceof TextMessage) {

		} else if (messageContent instanceof ContactNotificationMessage) {
			Log.e(TAG, "---onConversationClick--ContactNotificationMessage-");
			Intent intent = new Intent(context, NewFriendListActivity.class);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		return false;
	}

	@Override
	public Message onSend(Message message) {
		// Messages leave unchanged.
		return message;
	}

	/**
	 * 消息发送后的监听器
	 *
	 * @param message   消息信息
	 * @param errorCode 错误码
	 * @return
	 */
	// 开发者调用
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {

		// Failed sends are matched by error code, but every branch is empty, so failures only
		// reach the logging below.
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if ((errorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
				//不在聊天室

			} else if ((errorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
				//不在讨论组

			} else if ((errorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
				//不在群组

			} else if ((errorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
				//你在他的黑名单中
			}
		}

		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) messageContent;
			Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}

		// Returns false for every sent message.
		return false;
	}

	// 开发者调用
	@Override
	public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback callback) {

	}

	/**
	 * Public, so a second call registers the listeners again and also resets all four panels to
	 * camera-only, dropping any VoIP or pay entry set by the static setters.
	 */
	public void setOtherListener() {
		//设置消息接收监听器
		RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
		RongIM.getInstance().setSendMessageListener(this);//设置消息发送监听器，用来在发送消息时对消息状态进行监控和处理。例如在消息发送前修改消息内容、屏蔽特定消息进行发送或者对用户发送的消息内容进行跟踪等。
		RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);

		InputProvider.ExtendProvider[] setProvider = {
				new Camra2Provider(RongContext.getInstance()),
		};
		//设置指定会话的扩展模块信息
		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.PRIVATE,
				setProvider);

		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.DISCUSSION,
				setProvider);

		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.GROUP,
				setProvider);

		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.CUSTOMER_SERVICE,
				setProvider);
		// The filter is registered last, after the panels are set.
		RongIM.getInstance().getRongIMClient().setMessageFilter(this);
	}

}
