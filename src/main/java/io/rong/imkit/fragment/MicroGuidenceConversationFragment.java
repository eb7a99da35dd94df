/*
 * Hosts a conversation screen that pairs the message list and input child fragments with a digital
 * pen drawing view. initFragment turns the conversation URI into a type and target id, registers
 * the conversation info and hands the URI to both child fragments. For discussion URIs it first
 * creates the discussion, then points this fragment and both children at a new URI; for chat room
 * URIs it joins the room. onCreate builds the pen helper that onCreateView, onPause and onResume
 * later use. When the package name matches the hard-coded teacher package, each pen data chunk is
 * sent as a message to mTargetId. EventBus events can reach the two onEventMainThread handlers
 * from onCreateView until onDestroyView.
 */
package io.rong.imkit.fragment;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nrtc.demo.VoiceChatActivity;
import com.minobex.digitalpen.demo.Pen101DrawActivity;
import com.minobex.digitalpen.demo.TouchImageView;
import com.dranetra.module.custom.PenPointMessage;

import de.greenrobot.event.EventBus;

import io.rong.imkit.ConversationContext;
import io.rong.imkit.R;
import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.SuspendMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ConversationDisableEvent;
import unnamed.ConversationHideEvent;
import unnamed.FileLogger;

public class MicroGuidenceConversationFragment extends DispatchResultFragment {

	/**
	 * Child fragments are looked up by android.R.id.list and android.R.id.toggle, or created when
	 * absent, and both follow the same conversation URI.
	 */
	UriFragment mListFragment;
	UriFragment mInputFragment;
	Conversation.ConversationType mConversationType;
	String mTargetId;
	ConversationInfo mCurrentConversationInfo;
	private View mEmptyView;
	Button sendButton;
	/**
	 * Tag for every FileLogger line written by this fragment.
	 */
	String Tag = MicroGuidenceConversationFragment.class.getName();
	/**
	 * Stays null until onCreate, yet onCreateView, onPause and onResume call it without a null
	 * check, so they depend on onCreate having run first.
	 */
	Pen101DrawActivity mPen101DrawActivity = null;
	/**
	 * Set in onCreate; onPause and onResume compare it with the teacher package to pick which pen
	 * calls to make.
	 */
	String packageName;

	@Override
	protected void initFragment(final Uri uri) {
		// A null URI leaves the type, target id and conversation info unset.
		if (uri != null) {
			List<String> path = uri.getPathSegments();
			// The last path segment is upper-cased into the enum, so ".../conversation/private"
			// gives PRIVATE; a segment with no matching constant makes valueOf throw
			// IllegalArgumentException.
			mConversationType = Conversation.ConversationType
					.valueOf(uri.getLastPathSegment().toUpperCase());
			mTargetId = uri.getQueryParameter("targetId");
			// This registration is undone in onDestroyView.
			mCurrentConversationInfo = ConversationInfo.obtain(
					mConversationType, mTargetId);
			RongContext.getInstance().registerConversationInfo(
					mCurrentConversationInfo);

			mListFragment = (UriFragment) getChildFragmentManager()
					.findFragmentById(android.R.id.list);
			mInputFragment = (UriFragment) getChildFragmentManager()
					.findFragmentById(android.R.id.toggle);
			// Fresh instances are only kept in the fields here; this method does not add them to
			// the fragment manager.
			if (mListFragment == null) {
				mListFragment = new MessageListFragment();
			}
			if (mInputFragment == null) {
				mInputFragment = new MessageInputFragment();
			}

			// setUri is called only when the child has no URI or a different one, so an equal URI
			// is not passed again.
			if (mListFragment != null
					&& (mListFragment.getUri() == null || !mListFragment
							.getUri().equals(uri))) {
				mListFragment.setUri(uri);
			}
			if (mInputFragment != null
					&& (mInputFragment.getUri() == null || !mInputFragment
							.getUri().equals(uri))) {
				mInputFragment.setUri(uri);
			}

			// A target id of "1" hides the input area, but only if the input fragment already has
			// a view.
			if (mInputFragment != null && mInputFragment.getView() != null
					&& mTargetId != null && mTargetId.equals("1")) {
				mInputFragment.getView().setVisibility(View.GONE);
			}

			if (path.get(1).toLowerCase().equals("discussion")
					&& !TextUtils.isEmpty(uri.getQueryParameter("targetIds"))) {

				// String.split treats the delimiter as a regular expression, so targetIds "a,b,c"
				// with delimiter "," gives three user ids. The delimiter parameter must be
				// present.
				String[] targetIds = uri.getQueryParameter("targetIds").split(
						uri.getQueryParameter("delimiter"));
				if (targetIds != null && targetIds.length > 0) {
					final List<String> userIds = new ArrayList<String>();
					for (String userId : targetIds) {
						userIds.add(userId);
					}
					// The notification and the create call run later through the handler, not
					// inside initFragment.
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							showNotification(
									getResources().getColor(
											R.color.rc_notice_normal),
									R.drawable.rc_ic_notice_loading,
									getResources().getString(
											R.string.rc_notice_create_discussion));
							RongIM.getInstance()
									.getRongIMClient()
									.createDiscussion(uri.getQueryParameter("title"),
											userIds, new RongIMClient.CreateDiscussionCallback() {
												@Override
												public void onError(RongIMClient.ErrorCode errorCode) {
													hiddenNotification();
													showNotification(
															getResources().getString(
																	R.string.rc_notice_create_discussion_fail));
												}

												@Override
												public void onSuccess(String discussionId) {
													Uri uri = Uri
															.parse("rong://"
																	+ getActivity()
																	.getApplicationInfo().processName)
															.buildUpon()
															.appendPath("conversation")
															.appendPath(
																	Conversation.ConversationType.DISCUSSION
																			.getName()
																			.toLowerCase())
															.appendQueryParameter(
																	"targetId",
																	discussionId)
															.build();
													RLog.i(this, "createDiscussion", discussionId);
													setUri(uri);
													if (mListFragment != null) {
														mListFragment.setUri(uri);
													}
													if (mInputFragment != null) {
														mInputFragment.setUri(uri);
													}
													hiddenNotification();
												}
											});
						}
					});
				}

			} else if (path.get(1).toLowerCase().equals("chatroom")) {
				final String targetId = uri.getQueryParameter("targetId");

				if (!TextUtils.isEmpty(targetId)) {

					getHandler().post(new Runnable() {
						@Override
						public void run() {
							showNotification(
									getResources().getColor(
											R.color.rc_notice_normal),
									R.drawable.rc_ic_notice_loading,
									getResources().getString(
											R.string.rc_notice_enter_chatroom));
							// The number of messages pulled on joining comes from an integer
							// resource.
							int defMessageCount = getResources().getInteger(
									R.integer.rc_chatroom_first_pull_message_count);

							RongIM.getInstance()
									.getRongIMClient()
									.joinChatRoom(targetId, defMessageCount,
											new RongIMClient.OperationCallback() {

												@Override
												public void onSuccess() {
													hiddenNotification();
												}

												@Override
												public void onError(
														RongIMClient.ErrorCode errorCode) {
													hiddenNotification();
												}
											});
						}
					});
				}
			}
		}
	}

	/**
	 * Returning false reports every message as not handled here.
	 */
	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ConversationContext is set up once, before super.onCreate runs.
		if (ConversationContext.getInstance() == null) {
			ConversationContext.init(RongContext.getInstance());
		}

		// Both callbacks only log the outcome and are shared by every pen send.
		final RongIMClient.SendMessageCallback sendMessageCallback = new RongIMClient.SendMessageCallback() {

			@Override
			public void onError(Integer messageId, RongIMClient.ErrorCode e) {
				FileLogger.getInstance().write(Tag, "send err");
			}

			@Override
			public void onSuccess(Integer messageId) {
				FileLogger.getInstance().write(Tag, "send ok");
			}

		};

		final RongIMClient.ResultCallback<io.rong.imlib.model.Message> resultCallback = new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				FileLogger.getInstance().write(Tag, "server err");
			}

			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				FileLogger.getInstance().write(Tag, "server ok");
			}

		};

		Display display = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getWidth();
		display.getHeight();
		// The helper is built for every package, but only the teacher package calls its onCreate
		// and sets the send callback.
		mPen101DrawActivity = new Pen101DrawActivity(getActivity(), true);
		FileLogger.getInstance().write(Tag, "get packageName");
		Application application = this.getActivity().getApplication();

		Context context = application.getApplicationContext();
		packageName = context.getPackageName();
		FileLogger.getInstance().write(Tag, packageName);
		if(packageName.equals("com.dranetra.teacher")){
			mPen101DrawActivity.onCreate();
			mPen101DrawActivity
					.setPenPTCallback(new Pen101DrawActivity.PenPTCallback() {
						@Override
						public void sendData(byte[] data) {
							FileLogger.getInstance().write(Tag,
									"send data---:" + data.length);
							PenPointMessage myMessage = new PenPointMessage(data);
							RongIM.getInstance()
									.getRongIMClient()
									.sendMessage(
											Conversation.ConversationType.PRIVATE,
											mTargetId, myMessage, "", "",
											sendMessageCallback, resultCallback);
						}
					});
		}

		// super.onCreate runs only after the pen helper and packageName are ready.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent,
			@Nullable Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.rc_fr_conversation_microguidence,
				parent, false);
		mEmptyView = result.findViewById(R.id.empty_view);
		// Registration pairs with the unregister in onDestroyView, so a view recreated without
		// that call would register twice.
		EventBus.getDefault().register(this);
		TouchImageView imageView = (TouchImageView) result
				.findViewById(R.id.img1);
		TextView textView = (TextView) result.findViewById(R.id.penStatus1);
		// Binds the pen helper to this layout's image and status views.
		mPen101DrawActivity.initView(imageView, textView);

		VoiceChatActivity voiceChatActivity = new VoiceChatActivity();
		Random random = new Random();
		long mSid = random.nextInt(Integer.MAX_VALUE);

		// One listener serves the four buttons and dispatches on the clicked view id.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.play) {
				} else if (view.getId() == R.id.stopPlay) {
					mPen101DrawActivity.stopPlay();
				} else if (view.getId() == R.id.recorder) {
					mPen101DrawActivity.doRecords();
				} else if (view.getId() == R.id.stopRecorder) {
					mPen101DrawActivity.doStopRecords();
				}
			}
		};
		result.findViewById(R.id.play).setOnClickListener(onClickListener);
		result.findViewById(R.id.stopPlay).setOnClickListener(onClickListener);
		result.findViewById(R.id.recorder).setOnClickListener(onClickListener);
		result.findViewById(R.id.stopRecorder).setOnClickListener(
				onClickListener);

		return result;
	}

	@Override
	public void onDestroy() {
		// The chat room is left on the background executor with the target id parsed in
		// initFragment.
		if (mConversationType == Conversation.ConversationType.CHATROOM) {
			RongContext.getInstance().executorBackground(new Runnable() {
				@Override
				public void run() {
					RongIM.getInstance()
							.getRongIMClient()
							.quitChatRoom(mTargetId,
									new RongIMClient.OperationCallback() {
										@Override
										public void onSuccess() {
											hiddenNotification();
										}

										@Override
										public void onError(
												RongIMClient.ErrorCode errorCode) {
											hiddenNotification();
										}
									});
				}
			});
		}

		// Customer service conversations get a SuspendMessage when the fragment is destroyed.
		if (mConversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
			RongContext.getInstance().executorBackground(new Runnable() {
				@Override
				public void run() {
					SuspendMessage suspendMessage = new SuspendMessage();
					RongIM.getInstance().getRongIMClient()
							.sendMessage(mConversationType, mTargetId, suspendMessage, null, null, null);
				}
			});
		}
		// Unbinds the pen service that onCreate bound.
		if (mPen101DrawActivity != null) {
			mPen101DrawActivity.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Undoes the registration from initFragment and the EventBus registration from
		// onCreateView.
		RongContext.getInstance().unregisterConversationInfo(
				mCurrentConversationInfo);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * mEmptyView comes from onCreateView, and this event only arrives while the fragment is
	 * registered.
	 */
	public void onEventMainThread(ConversationHideEvent event) {
		mEmptyView.setVisibility(View.GONE);
	}

	public void onEventMainThread(ConversationDisableEvent event) {
		// sendButton is the button1 view looked up in onViewCreated.
		sendButton.setEnabled(false);
		sendButton.setClickable(false);
	}

	@Override
	public void onPause() {
		FileLogger.getInstance().write(Tag, packageName);
		// The teacher package passes pause to the pen helper; other packages only unbind its event
		// bus, which onResume binds again.
		if(packageName.equals("com.dranetra.teacher")){
			mPen101DrawActivity.onPause();
		}else{
			mPen101DrawActivity.unbindEvenBus();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Pending push notifications are cleared each time the screen resumes.
		RongContext.getInstance().getPushNotificationMng().onRemoveNotification();

		FileLogger.getInstance().write(Tag, packageName);

		if(packageName.equals("com.dranetra.teacher")){
			mPen101DrawActivity.onResume();
		}else{
			mPen101DrawActivity.bindEvenBus();
		}
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Looked up before super.onViewCreated so the disable event handler has a button to act
		// on.
		sendButton = (Button) view.findViewById(R.id.button1);
		super.onViewCreated(view, savedInstanceState);
	}
}
