/*
 * Shows one reply, with the replies under it, and lets the user answer it. onCreate reads the
 * reply id, theme id, keyboard flag and poster id from the intent and closes at once without a
 * reply id; initViews then builds the list, the header and the input bar, and bindViews requests
 * the reply detail. EventBus events set the reply target: a ReplyDetailModel event points the next
 * answer at the main reply, a Reply event at that sub-reply. submitAnswer sends the input text to
 * that target together with any users picked for mention.
 */
package com.dranetra.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.model.ReplyDetailModel;
import com.dranetra.views.CustomInputView;
import com.dranetra.views.CustomListView;
import com.dranetra.views.PostAnswerHeadView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputViewListener;
import unnamed.ReplyDetailCallback;
import unnamed.ReplySendCallback;
import unnamed.Credentials;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SendResponseCallback;
import unnamed.TokenHolder;
import unnamed.DialogManager;
import unnamed.SoftInputManager;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.ReplyDetailAdapter;

public class PostAnswerDetailActivity extends ActivityFrame {

	private PullToRefreshListView refreshListView;
	private CustomListView listView;
	private ReplyDetailAdapter adapter;

	private PostAnswerHeadView headView;
	private CustomInputView inputView;

	/**
	 * Users picked for mention, kept in picking order and sent as their loginToken values.
	 */
	private List<Credentials> selectedUsers;
	/**
	 * Read from the "open_keybord" extra; onFinished clears it, so the keyboard opens at most
	 * once.
	 */
	private boolean openKeyboard;
	private String replyId;
	private String themeId;
	private String userId;
	/**
	 * Must be set before submitAnswer will send anything.
	 */
	private ReplyDetailModel replyDetail; //回复
	/**
	 * When set, the answer goes to this sub-reply's author instead of the main reply's.
	 */
	private ReplyDetailModel.Reply reply; //回复的回复

	public void initViews() {

		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_post_answer_detail, null);
		setFrameContent(contentView);
		titleText.setText(getString(R.string.answer_detail));
		inputView = (CustomInputView) contentView.findViewById(R.id.inputView);

		listView = (CustomListView) contentView.findViewById(R.id.customListView);
		refreshListView = listView.getListView();

		// Only a pull from the top is used; it reloads the whole detail.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.getListView().setDivider(null);
		LinearLayout headerLayout = new LinearLayout(this);
		headerLayout.setPadding(0, CommonUtil.dipToPx(this, 12), 0, 0);
		headView = new PostAnswerHeadView(this);
		headView.setBackgroundColor(getResources().getColor(R.color.white));
		headerLayout.addView(headView);

		// The cast holds because addView gave headView LinearLayout params; widening them to
		// MATCH_PARENT makes the header span the row.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		headView.setLayoutParams(layoutParams);

		refreshListView.getListView().addHeaderView(headerLayout);

		adapter = new ReplyDetailAdapter(this);
		// userId is read in onCreate before initViews runs, so the adapter gets the poster id
		// here.
		adapter.setPostId(userId); //设置post人id
		refreshListView.setAdapter(adapter);

		bindViews();

		refreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				bindViews();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});

		inputView.hideCamera();
		inputView.setOnClickSendListener(new InputViewListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// A picked user is added once; a repeat, judged by the list's contains check,
				// inserts no second name.
				if (resultCode == RESULT_OK) {
					if(data == null) {
						return;
					}
					if (selectedUsers == null) {
						selectedUsers = new ArrayList<Credentials>();
					}
					Credentials friendModel = (Credentials) data.getSerializableExtra("circle_user_model");
					if (!selectedUsers.contains(friendModel)) {
						selectedUsers.add(friendModel);
						// The trailing space ends the inserted name before the user types on.
						inputView.insertText(friendModel.accountName + " ");
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replyId = getIntent().getStringExtra("ctrid");
		themeId = getIntent().getStringExtra("ctid");
		openKeyboard = getIntent().getBooleanExtra("open_keybord", false);
		userId = getIntent().getStringExtra("user_id");
		// Without a reply id there is nothing to load, so the activity closes before registering
		// with EventBus.
		if(TextUtils.isEmpty(replyId)) {
			finish();
			return;
		}

		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ReplyDetailModel.Reply reply) {
		SoftInputManager.getInstance(this).toggleKeyboard();
		inputView.getContentEdit().requestFocus();
		this.reply = reply;
	}

	public void onEventMainThread(ReplyDetailModel replyDetailModel) {
		SoftInputManager.getInstance(this).toggleKeyboard();
		inputView.getContentEdit().requestFocus();
		this.replyDetail = replyDetailModel;
		// Clearing reply makes the next answer go to the main reply.
		this.reply = null;
	}

	//提交回复  主回复 | 回复的回复
	private void submitAnswer() {
		if (replyDetail == null) return;

		String content = inputView.getContentEdit().getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showShortToast("内容不能为空");
		} else {
			DialogManager.getInstance().show(this);
			SendResponseCallback addPostRequest = new ReplySendCallback(this);
			// The circle id sent is whatever token TokenHolder holds at send time.
			addPostRequest.setCircleId(TokenHolder.getInstance().getToken());
			if (replyDetail.info != null) {
				// A theme id from the intent wins; otherwise the one from the loaded detail is
				// used and kept for later sends.
				if (TextUtils.isEmpty(themeId))
					themeId = replyDetail.info.ctid;
			}
			addPostRequest.setThemeId(themeId);
			addPostRequest.setContent(content);
			addPostRequest.setParentId(replyId);
			String uid = null;
			if (replyDetail.info != null) {
				uid = replyDetail.info.uid;
			}
			addPostRequest.setParentUserId(reply != null ? reply.uid : uid);
			if (selectedUsers != null && selectedUsers.size() > 0) {
				StringBuilder stringBuilder = new StringBuilder();
				for (Credentials model : selectedUsers) {
					stringBuilder.append(model.loginToken);
					stringBuilder.append(",");
				}
				// The loop leaves a trailing comma, which deleteCharAt removes: tokens "a" and "b"
				// give "a,b".
				String userIdString = stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1).toString();
				addPostRequest.setAtUserId(userIdString);
			}

			addPostRequest.request();
		}
	}

	private void bindViews() {
		DialogManager.getInstance().show(this);
		new ReplyDetailCallback(this, replyId).request();
	}

	private void onFinished() {
		// The keyboard opens after a 100 ms delay, and only on the first call.
		if (openKeyboard) {
			openKeyboard = false;

			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SoftInputManager.getInstance(PostAnswerDetailActivity.this).toggleKeyboard();
					inputView.getContentEdit().requestFocus();
				}
			}, 100);
		}
	}

	public static PullToRefreshListView getRefreshListView(PostAnswerDetailActivity activity) {
		return activity.refreshListView;
	}

	public static PostAnswerHeadView getHeadView(PostAnswerDetailActivity activity) {
		return activity.headView;
	}

	public static ReplyDetailAdapter getAdapter(PostAnswerDetailActivity activity) {
		return activity.adapter;
	}

	public static CustomInputView getInputView(PostAnswerDetailActivity activity) {
		return activity.inputView;
	}

	public static List<Credentials> getSelectedUsers(PostAnswerDetailActivity activity) {
		return activity.selectedUsers;
	}

	public static String getUserId(PostAnswerDetailActivity activity) {
		return activity.userId;
	}

	public static void setReplyDetail(PostAnswerDetailActivity activity, ReplyDetailModel value) {
		activity.replyDetail = value;
	}

	public static void setReply(PostAnswerDetailActivity activity, ReplyDetailModel.Reply value) {
		activity.reply = value;
	}

	public static void focusInputOnOpen(PostAnswerDetailActivity activity) {
		activity.onFinished();
	}

	public static void loadReplyDetail(PostAnswerDetailActivity activity) {
		activity.bindViews();
	}

	public static void sendReply(PostAnswerDetailActivity activity) {
		activity.submitAnswer();
	}
}
