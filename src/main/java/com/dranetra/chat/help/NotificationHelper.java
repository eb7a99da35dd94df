/*
 * Builds and posts status-bar notifications for incoming chat and tutoring messages, each opening
 * an activity when tapped. Each notifying path builds an Intent for a target activity and wraps it
 * in a PendingIntent whose request code is the shared static counter mCount. It passes that
 * through createNotification, hands the result to NotificationManager and then increments mCount.
 * The ChatMessageV2 variant may instead only post an event on the Rong event bus. Notifications
 * posted with id 1 replace one another, while those posted with id mCount stay side by side.
 */
package com.dranetra.chat.help;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dranetra.R;
import com.dranetra.activity.MyMicroGuidanceListActivity;
import com.dranetra.activity.MyStudyBeanActivity;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.chat.activity.ConversationListActivity;
import com.dranetra.chat.activity.TutorConversationActivity;
import com.dranetra.chat.event.CallTeacherEvent;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import unnamed.AppSessionManager;
import unnamed.TutorMessageEvent;
import unnamed.MessageExtra;
import unnamed.ChatMessageV2;

public class NotificationHelper {
	/**
	 * Shared request code, and in two methods also the notification id; it is incremented after
	 * each posted notification so the next PendingIntent gets a distinct request code.
	 */
	private static int mCount = 0;

	/**
	 * Suppresses the warnings for the legacy Notification constructor, setLatestEventInfo and
	 * builder.getNotification().
	 */
	@SuppressWarnings("deprecation")
	private static Notification createNotification(Context ctx, String title,
			String text, PendingIntent intent) {

		Notification notification = null;
		// Uses the pre-Honeycomb constructor plus setLatestEventInfo on old platforms and
		// NotificationCompat.Builder otherwise; both show "title:text" as the ticker and cancel
		// the notification when tapped.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

			notification = new Notification(
					RongContext.getInstance().getApplicationInfo().icon, title
							+ ":" + text, System.currentTimeMillis());
			notification.setLatestEventInfo(ctx, title, text, intent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					ctx);
			// The large icon is the launcher icon bitmap, while the small status-bar icon is the
			// fixed drawable resource.
			builder.setLargeIcon(getAppIcon());
			builder.setSmallIcon(R.drawable.icon);
			builder.setTicker(title + ":" + text);
			builder.setContentTitle(title);
			builder.setContentText(text);
			builder.setContentIntent(intent);
			builder.setAutoCancel(true);
			notification = builder.getNotification();
		}
		return notification;
	}

	public static Bitmap getAppIcon() {
		// Assumes the launcher icon loads as a BitmapDrawable; any other drawable type makes this
		// cast throw ClassCastException, which then reaches createNotification on Honeycomb and
		// later.
		return ((BitmapDrawable) RongContext.getInstance().getApplicationInfo()
				.loadIcon(RongContext.getInstance().getPackageManager()))
				.getBitmap();
	}

	/**
	 * 显示通知, 点击进入辅导会话界面
	 * 
	 * @param ctx
	 * @param contentText
	 */
	public static void onCustomNotification(Context ctx, String contentText) {

		String title = RongContext.getInstance().getString(R.string.app_name);

		// Opens the tutoring conversation for the session's current group and tutor, read from
		// AppSessionManager when the notification is posted rather than taken from any message.
		Intent intent = new Intent();

		intent.setClass(RongContext.getInstance(),
				TutorConversationActivity.class);
		intent.putExtra("group_id", AppSessionManager.getInstance(ctx).getTutorSession().getGroupId());
		intent.putExtra("tutor_id", AppSessionManager.getInstance(ctx).getTutorSession().getTutorId());

		// CLEAR_TOP reuses an existing instance of the target activity in the task by finishing
		// the activities above it instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				RongContext.getInstance(), mCount, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = createNotification(ctx, title, contentText,
				pendingIntent);

		NotificationManager notificationManager = (NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// With the fixed id 1, each notification from this method or onCustomNotificationToTutor
		// replaces whichever of them is showing, though mCount still advances.
		notificationManager.notify(1,notification) ;
		mCount++;
	}

	/**
	 * 根据消息类型显示通知, 点击进入对应界面
	 * 
	 * @param ctx
	 * @param contentText
	 * @param chatMessage
	 */
	public static void onCustomNotification(Context ctx, String contentText,
			MessageExtra chatMessage) {
		String title = RongContext.getInstance().getString(R.string.app_name);

		Intent intent = new Intent();
		// Routes by action code: 5 and 18 open MyStudyBeanActivity, 19 opens
		// MyMicroGuidanceListActivity and 22 opens ConversationListActivity. Any other value opens
		// QuestionDetailActivity with the message link passed as quesion_id.
		switch (chatMessage.getAction()) {
		case 5:
		case 18:
			intent.setClass(RongContext.getInstance(),
					MyStudyBeanActivity.class);
			break;
		case 19:
			intent.setClass(RongContext.getInstance(),
					MyMicroGuidanceListActivity.class);
			break;
		case 22:
			intent.setClass(RongContext.getInstance(),
					ConversationListActivity.class);
			break;
		default:
			intent.setClass(RongContext.getInstance(),
					QuestionDetailActivity.class);
			intent.putExtra("quesion_id", chatMessage.getLink());
			intent.putExtra("from_push", true);
			break;
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		/**
		 * 每一个通知使用不同的mCount作为请求码, 使每条通知对应各自的intent
		 */
		PendingIntent pendingIntent = PendingIntent.getActivity(
				RongContext.getInstance(), mCount, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = createNotification(ctx, title, contentText,
				pendingIntent);

		NotificationManager notificationManager = (NotificationManager) RongContext
				.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id equals the request code, so successive notifications from this
		// method stack instead of replacing each other.
		notificationManager.notify(mCount, notification);

		mCount++;
	}

	/**
	 * 根据消息类型发送事件, 或显示通知
	 * 
	 * @param ctx
	 * @param contentText
	 * @param chatMessageV2
	 */
	public static void onCustomNotification(Context ctx, String contentText,
			ChatMessageV2 chatMessageV2) {
		String title = RongContext.getInstance().getString(R.string.app_name);

		Intent intent = new Intent();
		// Only actions 20 and 21 do anything; every other action is ignored, and the intent built
		// above stays unused for action 20.
		switch (chatMessageV2.getAction()) {
		case 20: {

			// Action 20 only posts a CallTeacherEvent carrying the message's TId; no notification
			// is shown and mCount is unchanged.
			CallTeacherEvent tEvent = new CallTeacherEvent();
			tEvent.t_id = chatMessageV2.getTId();

			RongContext.getInstance().getEventBus().post(tEvent);
			break;
		}
		case 21: {

			// Action 21 posts a TutorMessageEvent first, then shows a notification into the
			// session's tutoring conversation, using id mCount like the MessageExtra variant.
			TutorMessageEvent tutorMessageEvent = new TutorMessageEvent();
			RongContext.getInstance().getEventBus().post(tutorMessageEvent);

			intent.setClass(RongContext.getInstance(), TutorConversationActivity.class);
			intent.putExtra("group_id", AppSessionManager.getInstance(ctx).getTutorSession().getGroupId());
			intent.putExtra("tutor_id", AppSessionManager.getInstance(ctx).getTutorSession().getTutorId());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					RongContext.getInstance(), mCount, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = createNotification(ctx, title,
					contentText, pendingIntent);
			NotificationManager notificationManager = (NotificationManager) RongContext
					.getInstance().getSystemService(
							Context.NOTIFICATION_SERVICE);
			notificationManager.notify(mCount, notification);

			mCount++;
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 收到融云消息时显示微辅导通知
	 * 
	 * @param ctx
	 * @param message
	 */
	public static void onCustomNotificationToTutor(Context ctx, Message message) {
		MessageContent msgContent = message.getContent();
		String tutorId = null;
		// Takes the tutor id as the second "_"-separated field of the message extra; for example,
		// an extra of "x_42_y" yields "42". An extra without "_" throws
		// ArrayIndexOutOfBoundsException and a null extra throws NullPointerException. Both are
		// caught and printed, leaving tutorId null, and content types not listed below also leave
		// it null.
		try {
		if (msgContent instanceof TextMessage) {// 文本消息
			TextMessage textMsg = (TextMessage) msgContent;
			tutorId = textMsg.getExtra().split("_")[1];
		}
		
		if (msgContent instanceof ImageMessage) {// 图片消息
			ImageMessage imageMsg = (ImageMessage) msgContent;
			tutorId = imageMsg.getExtra().split("_")[1];
		}
		if (msgContent instanceof InformationNotificationMessage) {// 信息提示消息
			InformationNotificationMessage infoMsg = (InformationNotificationMessage) msgContent;
			tutorId = infoMsg.getExtra().split("_")[1];
		}
		if (msgContent instanceof VoiceMessage) {// 语音消息
			VoiceMessage voiceMsg = (VoiceMessage) msgContent;
			tutorId = voiceMsg.getExtra().split("_")[1];
		}
		if (msgContent instanceof RichContentMessage) {// 富文本类型
			RichContentMessage rcMsg = (RichContentMessage) msgContent;
			tutorId = rcMsg.getExtra().split("_")[1];
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		String title = RongContext.getInstance().getString(R.string.app_name);

		String text = "收到一条微辅导消息";

		Intent intent = new Intent();
		intent.setClass(RongContext.getInstance(),
				TutorConversationActivity.class);
		// Unlike the session-based variants, the group comes from the message's target id and the
		// sender is passed as target_id; tutor_id may be null here.
		intent.putExtra("group_id", message.getTargetId());
		intent.putExtra("tutor_id", tutorId);
		intent.putExtra("target_id", message.getSenderUserId());

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				RongContext.getInstance(), mCount, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = createNotification(ctx, title, text,
				pendingIntent);

		NotificationManager notificationManager = (NotificationManager) RongContext
				.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the fixed id 1 like the first onCustomNotification, so a tutoring notification
		// replaces the one previously posted under that id.
		notificationManager.notify(1, notification);
		mCount++;
	}

}
