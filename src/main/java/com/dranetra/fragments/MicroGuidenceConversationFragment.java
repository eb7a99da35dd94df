/*
 * Hosts a chat conversation screen on top of the IM kit's dispatch fragment, and adds pen drawing
 * and a toolbar of audio buttons. initFragment turns the conversation URI into a type and a target
 * id, registers the conversation info, and hands the same URI to the child list and input
 * fragments. Discussion URIs then post a task that creates the discussion, and chatroom URIs post
 * a task that joins the room. The lifecycle methods work in pairs: onCreate builds the pen helper,
 * onResume and onPause drive it according to the app package name, onCreateView registers with
 * EventBus and onDestroyView unregisters, and onDestroy quits a chat room or suspends a customer
 * service session.
 */
package com.dranetra.fragments;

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
import com.dranetra.R;

import de.greenrobot.event.EventBus;

import io.rong.imkit.ConversationContext;
import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.DispatchResultFragment;
import io.rong.imkit.fragment.MessageInputFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.MessageSendCallback;
import unnamed.MessageServerCallback;
import unnamed.PenPointSender;
import unnamed.ChatToolbarClickListener;
import unnamed.CreateDiscussionTask;
import unnamed.JoinChatRoomTask;
import unnamed.QuitChatRoomTask;
import unnamed.SuspendMessageTask;
import unnamed.FileLogger;
import unnamed.ConversationHideEvent;
import unnamed.ConversationDisableEvent;

public class MicroGuidenceConversationFragment extends DispatchResultFragment {

	private String tag = MicroGuidenceConversationFragment.class.getName();
	/**
	 * Built in onCreate. onPause and onResume dereference it, so they depend on onCreate having
	 * run first.
	 */
	public Pen101DrawActivity penDrawActivity = null;
	
	public Conversation.ConversationType conversationType;
	public String targetId;
	ConversationInfo conversationInfo;
	Button sendButton;
	public UriFragment listFragment;
	public UriFragment inputFragment;
	private View emptyView;
	/**
	 * Set in onCreate and compared in onPause and onResume to choose between driving the full pen
	 * session and only binding its event bus.
	 */
	String packageName;

	@Override
	protected void initFragment(Uri uri) {
		if (uri != null) {

			try {
				List<String> segments = uri.getPathSegments();
				// The type comes from the last path segment, upper-cased, so a URI ending in
				// "/chatroom" gives CHATROOM. An unknown segment throws IllegalArgumentException,
				// which the catch below swallows, and the fields after this point stay unset.
				conversationType = Conversation.ConversationType.valueOf(uri
						.getLastPathSegment().toUpperCase());
				targetId = uri.getQueryParameter("targetId");
				conversationInfo = ConversationInfo.obtain(conversationType,
						targetId);
				RongContext.getInstance().registerConversationInfo(
						conversationInfo);
				// Child fragments already declared in the layout are found by id and reused. Only
				// when one is missing is a fresh instance created in its place.
				listFragment = (UriFragment) getChildFragmentManager()
						.findFragmentById(android.R.id.list);
				inputFragment = (UriFragment) getChildFragmentManager()
						.findFragmentById(android.R.id.toggle);

				if (listFragment == null) {
					listFragment = new MessageListFragment();
				}
				if (inputFragment == null) {
					inputFragment = new MessageInputFragment();
				}

				// A child gets the URI only when it has none or holds a different one, so a child
				// already showing this conversation is not reset.
				if (listFragment != null
						&& (listFragment.getUri() == null || !listFragment
								.getUri().equals(uri))) {
					listFragment.setUri(uri);
				}
				if (inputFragment != null
						&& (inputFragment.getUri() == null || !inputFragment
								.getUri().equals(uri))) {
					inputFragment.setUri(uri);
				}

				// hide the input for target id "1"
				if (inputFragment != null && inputFragment.getView() != null
						&& targetId != null && targetId.equals("1")) {
					inputFragment.getView().setVisibility(View.GONE);
				}

				// The second path segment selects the extra setup, so "/conversation/discussion"
				// gives "discussion". A path with fewer than two segments throws here and lands in
				// the catch.
				String type = segments.get(1).toLowerCase();
				if (type.equals("discussion")) {
					if (!TextUtils.isEmpty(uri
							.getQueryParameter("targetIds"))) {
						// String.split treats the delimiter as a regular expression, so targetIds
						// "a,b,c" with delimiter "," gives three ids. A missing delimiter
						// parameter throws, and the catch below handles it.
						String[] ids = uri.getQueryParameter("targetIds")
								.split(uri.getQueryParameter("delimiter"));
						if (ids != null && ids.length > 0) {
							List<String> list = new ArrayList<>();
							for (String id : ids) {
								list.add(id);
							}
							// The create task is posted to the fragment's handler rather than run
							// inline, so it executes after initFragment returns.
							getHandler().post(
									new CreateDiscussionTask(this, uri, list));
						}
					}
				} else if (type.equals("chatroom")) {
					String id = uri.getQueryParameter("targetId");
					if (!TextUtils.isEmpty(id)) {
						getHandler().post(new JoinChatRoomTask(this, id));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The conversation context is created once from the Rong context, before any callbacks or
		// super.onCreate need it.
		if (ConversationContext.getInstance() == null) {
			ConversationContext.init(RongContext.getInstance());
		}
		
		
		MessageSendCallback messageSendCallback = new MessageSendCallback(this);
		MessageServerCallback messageServerCallback = new MessageServerCallback(this);

		WindowManager manager = (WindowManager) this.getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Integer scaleX =  display.getWidth();
        Integer scaleY =  display.getHeight();
        
        // The helper is built for every package, but only the teacher package starts its session
        // and installs the point callback, which wraps the send and server callbacks.
        penDrawActivity = new Pen101DrawActivity(this.getActivity(), false);
        
		FileLogger.getInstance().write(tag, "get packageName"); 
		packageName = this.getActivity().getApplication().getApplicationContext().getPackageName();
		FileLogger.getInstance().write(tag, packageName); 
		// Only the "com.dranetra.teacher" package creates the pen session and its point callback.
		// Other packages only bind and unbind the pen's event bus in onResume and onPause.
		if(packageName.equals("com.dranetra.teacher"))
		{
			penDrawActivity.onCreate();
			penDrawActivity.setPenPTCallback(new PenPointSender(this, messageSendCallback, messageServerCallback));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_conversation_microguidence, container, false);
		emptyView = view.findViewById(R.id.empty_view);
        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers
        // below only run while the view exists.
        EventBus.getDefault().register(this);
        TouchImageView imgView = (TouchImageView)view.findViewById(R.id.img1);
        TextView pointText = (TextView)view.findViewById(R.id.penStatus1);
        VoiceChatActivity voice = new VoiceChatActivity();
        Random random = new Random();
        long chanelId = random.nextInt(Integer.MAX_VALUE);
        ChatToolbarClickListener chatToolbarClickListener = new ChatToolbarClickListener(this);
        view.findViewById(R.id.play).setOnClickListener(chatToolbarClickListener);
        view.findViewById(R.id.stopPlay).setOnClickListener(chatToolbarClickListener);
        view.findViewById(R.id.recorder).setOnClickListener(chatToolbarClickListener);
        view.findViewById(R.id.stopRecorder).setOnClickListener(chatToolbarClickListener);
        view.findViewById(R.id.playHistory).setOnClickListener(chatToolbarClickListener);

		return view;
	}

	@Override
	public void onDestroy() {
		if (conversationType == Conversation.ConversationType.CHATROOM) {
			// Quitting the chat room and suspending customer service run on the Rong background
			// executor, so onDestroy does not wait on them.
			RongContext.getInstance().executorBackground(new QuitChatRoomTask(this));
		}

		if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
			RongContext.getInstance().executorBackground(new SuspendMessageTask(this));
		}
		
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Undoes the registration made in initFragment.
		RongContext.getInstance().unregisterConversationInfo(conversationInfo);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

    public void onEventMainThread(ConversationHideEvent event) {
        // emptyView is looked up in onCreateView.
        emptyView.setVisibility(View.GONE);
    }

    public void onEventMainThread(ConversationDisableEvent event) {
        // sendButton is looked up in onViewCreated, so this handler works only after that call.
        sendButton.setEnabled(false);
        sendButton.setClickable(false);
    }

	@Override
	public void onPause() {
		
		FileLogger.getInstance().write(tag, packageName); 
		if(packageName.equals("com.dranetra.teacher"))
		{
			penDrawActivity.onPause();
		}
		else
		{
			penDrawActivity.unbindEvenBus();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Clears pending push notifications each time the screen comes back to the foreground.
		RongContext.getInstance().getPushNotificationMng().onRemoveNotification();
		
		FileLogger.getInstance().write(tag, packageName); 
		if(packageName.equals("com.dranetra.teacher"))
		{
			penDrawActivity.onResume();
		}
		else
		{
			penDrawActivity.bindEvenBus();
		}
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		
		// The send button is captured before super.onViewCreated.
		sendButton = (Button) view.findViewById(R.id.button1);
		super.onViewCreated(view, savedInstanceState);
	}
}
