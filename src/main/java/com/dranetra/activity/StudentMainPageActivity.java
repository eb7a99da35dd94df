/*
 * Shows one user's main page, with their profile, follow and remark controls, and moderation
 * actions for reporting, blacklisting and banning. onCreate reads the circle and user ids,
 * registers with EventBus, then calls initViews, which binds the views and starts the profile
 * requests. The public static getters, setters and call* forwarders let the separate listener and
 * callback classes read the private views, store results in userStatus and relationInfo, and
 * trigger the private dialogs and requests. Each request method first shows the DialogManager
 * progress dialog and then fires a callback object's request(). Any UserUpdateEvent re-runs the
 * follow-status load.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranetra.R;
import unnamed.CommonUtil;
import com.dranetra.views.CircleCardUserView;
import com.dranetra.views.PostDetailHeadView;

import de.greenrobot.event.EventBus;

import unnamed.UserProfileModel;
import unnamed.MediaPost;
import unnamed.UserManager;
import unnamed.UserUpdateEvent;
import unnamed.DialogManager;
import unnamed.StudentMainPageMenuClickListener;
import unnamed.StudentMainPageInputConfirmListener;
import unnamed.StudentMainPageDismissListener;
import unnamed.StudentMainPageGoListener;
import unnamed.StudentMainPageRecordListener;
import unnamed.StudentMainPageDaysListener;
import unnamed.ProhibitTextWatcher;
import unnamed.StudentMainPageCloseListener;
import unnamed.StudentMainPageClearListener;
import unnamed.TextCounterWatcher10;
import unnamed.RemarkCancelListener;
import unnamed.DismissAndRefreshListener;
import unnamed.SubmitTextClickListener;
import unnamed.SetTextOnSuccessCallback;
import unnamed.RefreshOnSuccessCallback;
import unnamed.ReportCallback;
import unnamed.DeleteAndRefreshCallback;
import unnamed.LoginRequiredClickListener;
import unnamed.ToggleActionClickListener;
import unnamed.ProfileVisibilityCallback;
import unnamed.UserProfileCallback;
import unnamed.DeleteCallback;
import unnamed.TextCounterWatcher50;
import unnamed.ReportCancelListener;

public class StudentMainPageActivity extends ActivityFrame {
	/**
	 * Bound once in initViews and null until then; the callback classes fill these through the
	 * static getters.
	 */
	private TextView friendNum,userNick,userDes,remarksName,schoolName,grade,useDays,tutorNum,tutorNumView,commentNum,topicConversationText,askTeacherNum,searchQuestionNum;
	private TextView followText;
	private ImageView headImage;
	private PopupWindow managerPopup;
	/**
	 * Stored from outside through setUserStatus. bindViews uses its audio, image and video paths
	 * as row labels, and the blacklist methods read audio.duration, so those methods assume this
	 * and its audio are already set.
	 */
	private MediaPost userStatus;
	private View followCircleLayout,postLayout;
	private PostDetailHeadView postDetailHeadView;
	private CircleCardUserView cardUserView;
	/**
	 * Taken from the "circle_id" extra and may be null. userId is always non-empty once initViews
	 * runs, because onCreate finishes on an empty id.
	 */
	private String circleId;
	private String userId;
	/**
	 * Set from outside through setRelationInfo; toggleFollow ignores clicks until it is present.
	 */
	private UserProfileModel relationInfo;
	private View followLayout,remarksLayout,remarksLine;

	/**
	 * The static accessors expose private views to the listener and callback classes; each returns
	 * null if called before initViews.
	 */
	public static TextView getFriendNum(StudentMainPageActivity activity) {
		return activity.friendNum;
	}

	public static TextView getUserNick(StudentMainPageActivity activity) {
		return activity.userNick;
	}

	public static TextView getUserDes(StudentMainPageActivity activity) {
		return activity.userDes;
	}

	public static TextView getRemarksName(StudentMainPageActivity activity) {
		return activity.remarksName;
	}

	public static TextView getSchoolName(StudentMainPageActivity activity) {
		return activity.schoolName;
	}

	public static TextView getGrade(StudentMainPageActivity activity) {
		return activity.grade;
	}

	public static TextView getUseDays(StudentMainPageActivity activity) {
		return activity.useDays;
	}

	public static TextView getTutorNum(StudentMainPageActivity activity) {
		return activity.tutorNum;
	}

	public static TextView getTutorNumView(StudentMainPageActivity activity) {
		return activity.tutorNumView;
	}

	public static TextView getCommentNum(StudentMainPageActivity activity) {
		return activity.commentNum;
	}

	public static TextView getTopicConversationText(StudentMainPageActivity activity) {
		return activity.topicConversationText;
	}

	public static TextView getAskTeacherNum(StudentMainPageActivity activity) {
		return activity.askTeacherNum;
	}

	public static TextView getSearchQuestionNum(StudentMainPageActivity activity) {
		return activity.searchQuestionNum;
	}

	public static TextView getFollowText(StudentMainPageActivity activity) {
		return activity.followText;
	}

	public static ImageView getHeadImage(StudentMainPageActivity activity) {
		return activity.headImage;
	}

	public static View getFollowCircleLayout(StudentMainPageActivity activity) {
		return activity.followCircleLayout;
	}

	public static View getPostLayout(StudentMainPageActivity activity) {
		return activity.postLayout;
	}

	public static PostDetailHeadView getPostDetailHeadView(StudentMainPageActivity activity) {
		return activity.postDetailHeadView;
	}

	public static CircleCardUserView getCardUserView(StudentMainPageActivity activity) {
		return activity.cardUserView;
	}

	public static View getFollowLayout(StudentMainPageActivity activity) {
		return activity.followLayout;
	}

	public static View getRemarksLayout(StudentMainPageActivity activity) {
		return activity.remarksLayout;
	}

	public static View getRemarksLine(StudentMainPageActivity activity) {
		return activity.remarksLine;
	}

	public static PopupWindow getManagerPopup(StudentMainPageActivity activity) {
		return activity.managerPopup;
	}

	public static MediaPost getUserStatus(StudentMainPageActivity activity) {
		return activity.userStatus;
	}

	/**
	 * The setters let asynchronous callbacks hand their results back to the activity without it
	 * knowing their reply types.
	 */
	public static void setUserStatus(StudentMainPageActivity activity, MediaPost status) {
		activity.userStatus = status;
	}

	public static void setRelationInfo(StudentMainPageActivity activity, UserProfileModel info) {
		activity.relationInfo = info;
	}

	/**
	 * Each forwarder only runs the private method in its body: this one builds the popup through
	 * bindViews, callLoadRemarks runs onFinished, and callSubmitReport runs submitProhibit with
	 * the given duration.
	 */
	public static void callShowManagerPopup(StudentMainPageActivity activity) {
		activity.bindViews();
	}

	public static void callShowReportDialog(StudentMainPageActivity activity) {
		activity.showReportDialog();
	}

	public static void callShowBlacklistDialog(StudentMainPageActivity activity) {
		activity.showBlacklistDialog();
	}

	public static void callToggleBlacklist(StudentMainPageActivity activity) {
		activity.toggleBlacklist();
	}

	public static void callShowProhibitDialog(StudentMainPageActivity activity) {
		activity.showProhibitDialog();
	}

	public static void callShowUnprohibitDialog(StudentMainPageActivity activity) {
		activity.showUnprohibitDialog();
	}

	public static void callLoadRemarks(StudentMainPageActivity activity) {
		activity.onFinished();
	}

	public static void callLoadFollowStatus(StudentMainPageActivity activity) {
		activity.loadFollowStatus();
	}

	public static void callSubmitReport(StudentMainPageActivity activity, String duration) {
		activity.submitProhibit(duration);
	}

	public static void callSubmitBlockReason(StudentMainPageActivity activity, String reason) {
		activity.submitBlockReason(reason);
	}

	public static void callSubmitRemark(StudentMainPageActivity activity, String remark) {
		activity.submitRemark(remark);
	}

	/**
	 * The extra keys must match the ones onCreate reads. circleId may be null, which skips the
	 * circle visibility request for other users.
	 */
	public static void start(Context context, String circleId, String userId) {
		Intent intent = new Intent(context, StudentMainPageActivity.class);
		intent.putExtra("circle_id", circleId);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	/**
	 * Inflates the page into the frame, binds every view, wires the clicks, and then starts the
	 * requests. It needs userId already set, since it calls equals on it.
	 */
	public void initViews() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_student_mainpage, null);
		setFrameContent(contentView);
		friendNum = (TextView) contentView.findViewById(R.id.tv_friend_num);
		headImage = (ImageView) contentView.findViewById(R.id.img_head);
		userNick = (TextView) contentView.findViewById(R.id.tv_user_nick);
		userDes = (TextView) contentView.findViewById(R.id.tv_user_des);
		remarksName = (TextView) contentView.findViewById(R.id.tv_remarks_name);
		schoolName = (TextView) contentView.findViewById(R.id.tv_school_name);
		grade = (TextView) contentView.findViewById(R.id.tv_grade);
		useDays = (TextView) contentView.findViewById(R.id.tv_use_days);
		followCircleLayout = contentView.findViewById(R.id.ll_follow_circle);
		cardUserView=(CircleCardUserView) contentView.findViewById(R.id.card_user_view);
		topicConversationText = (TextView) contentView.findViewById(R.id.tv_he_follow_topic_conversation);

		postLayout = contentView.findViewById(R.id.ll_post);
		postDetailHeadView = (PostDetailHeadView) contentView.findViewById(R.id.post_detail_headview);

		commentNum = (TextView) contentView.findViewById(R.id.tv_comment_num);
		askTeacherNum = (TextView) contentView.findViewById(R.id.tv_ask_teacher_num);
		tutorNumView = (TextView) contentView.findViewById(R.id.tv_tutor_num);
		tutorNum = (TextView) contentView.findViewById(R.id.tv_pkrecord_num);
		searchQuestionNum = (TextView) contentView.findViewById(R.id.tv_search_question_num);

		followText = (TextView) contentView.findViewById(R.id.tv_follow);
		followLayout = contentView.findViewById(R.id.ll_follow);
		remarksLayout = contentView.findViewById(R.id.rl_remarks);
		remarksLine = contentView.findViewById(R.id.line_remarks);

		// The title is cleared and the menu icon is hidden but still given its image and listener,
		// so a callback only has to make it visible.
		getBottomLine().setVisibility(View.GONE);
		titleText.setText("");
		rightIcon.setVisibility(View.GONE);
		rightIcon.setImageResource(R.drawable.problemdetails_dot_nor);
		rightIcon.setOnClickListener(new StudentMainPageMenuClickListener(this));
		// The follow, remarks and topic views all route to this activity's onClick, which
		// dispatches on the view id.
		followLayout.setOnClickListener(this);

		// Circle-related info is only loaded for another user opened from a circle
		if (!userId.equals(UserManager.getInstance().getUid())
				&& circleId != null) {
			onFinished();
		}

		// On your own page the remarks row and its divider are hidden; the visibility request
		// above already ran only for other users.
		if (userId.equals(UserManager.getInstance().getUid())) {
			remarksLayout.setVisibility(View.GONE);
			remarksLine.setVisibility(View.GONE);
		}

		remarksLayout.setOnClickListener(this);
		topicConversationText.setOnClickListener(this);

		// This runs in every case, after the own-page and circle checks.
		loadFollowStatus();
	}

	/**
	 * This is the EventBus main-thread handler. It is active between register in onCreate and
	 * unregister in onDestroy, and reloads follow status for every UserUpdateEvent posted in that
	 * window.
	 */
	public void onEventMainThread(UserUpdateEvent event) {
		loadFollowStatus();
	}

	/**
	 * Shows the progress dialog, then requests this user's profile, passing circleId even when it
	 * is null.
	 */
	private void loadFollowStatus() {
		DialogManager.getInstance().show(this);

		new UserProfileCallback(this, circleId, userId).request();
	}

	/**
	 * Requests the circle-specific visibility data. It is called from initViews only when viewing
	 * another user with a circle id, and also through callLoadRemarks.
	 */
	private void onFinished() {
		new ProfileVisibilityCallback(this, circleId, userId).request();
	}

	/**
	 * This does nothing until the profile request has set relationInfo. A follow button state
	 * (viewCount, the reply's "button") of "3" or "4" sends "1", and any other value sends "0",
	 * including null, since the constant is compared first.
	 * For example, "3" sends "1" and "2" sends "0".
	 */
	private void toggleFollow() {
		if (relationInfo == null) {
			return;
		}
		String status = "4".equals(relationInfo.viewCount) || "3".equals(relationInfo.viewCount) ? "1" : "0";

		DialogManager.getInstance().show(this);
		new DeleteCallback(this, relationInfo.title, status).request();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids are read before anything else because initViews and the requests depend on
		// them.
		circleId = getIntent().getStringExtra("circle_id");
		userId = getIntent().getStringExtra("user_id");

		// A missing or empty user id closes the page before EventBus registration or any view
		// setup.
		if (TextUtils.isEmpty(userId)) {
			finish();
			return;
		}
		// Registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// The frame's own click handling runs first, then ids specific to this page.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_follow:
			// Following requires a logged-in user
			if (!UserManager.getInstance().hasUid()) {
				intent = new Intent(this, RegisterLoginActivity.class);
				startActivity(intent);
			} else {
				toggleFollow();
			}
			break;
		// Opens the 10-character remark editor.
		case R.id.rl_remarks:
			showRemarkDialog();
			break;
		// Passes the viewed user's id to the topic conversation list.
		case R.id.tv_he_follow_topic_conversation:

			intent = new Intent(this, TopicConversationListActivity.class);
			intent.putExtra("user_id", userId);
			startActivity(intent);
			break;
		}

	}

	/**
	 * An empty duration lifts the ban (act "0"); any other bans for that many days (act "1").
	 */
	private void submitProhibit(String duration) {
		DialogManager.getInstance().show(this);
		// For example, "7" sends duration "7" with act "1", and "" sends act "0".
		new RefreshOnSuccessCallback(this, circleId, userId, duration, TextUtils.isEmpty(duration) ? "0" : "1").request();
	}

	/**
	 * Sends the viewed user's id with the entered text through ReportCallback, behind the progress
	 * dialog.
	 */
	private void submitBlockReason(String blockReason) {
		DialogManager.getInstance().show(StudentMainPageActivity.this);
		new ReportCallback(this, userId, blockReason).request();
	}

	/**
	 * Builds the moderation popup only when userStatus is set; otherwise managerPopup keeps its
	 * previous value, possibly null. Each row is shown only if its media path is non-empty, and
	 * that path becomes the row's label. This method does not display the popup; callers reach it
	 * through getManagerPopup.
	 */
	private void bindViews() {
		if (userStatus != null) {
			View view = LayoutInflater.from(StudentMainPageActivity.this).inflate(R.layout.popupwindow_student_mainpage_manger, null);
			TextView tv_report = (TextView) view.findViewById(R.id.tv_report);
			TextView tv_addTo_black = (TextView) view.findViewById(R.id.tv_addTo_black);
			TextView tv_addTo_prohibit = (TextView) view.findViewById(R.id.tv_prohibit);
			if (userStatus.audio != null && !TextUtils.isEmpty(userStatus.audio.path)) {
				tv_addTo_black.setVisibility(View.VISIBLE);
				tv_addTo_black.setText(userStatus.audio.path);
			} else {
				tv_addTo_black.setVisibility(View.GONE);
			}
			if (userStatus.image != null && !TextUtils.isEmpty(userStatus.image.path)) {
				tv_report.setVisibility(View.VISIBLE);
				tv_report.setText(userStatus.image.path);
			} else {
				tv_report.setVisibility(View.GONE);
			}
			if (userStatus.video != null && !TextUtils.isEmpty(userStatus.video.path)) {
				tv_addTo_prohibit.setVisibility(View.VISIBLE);
				tv_addTo_prohibit.setText(userStatus.video.path);
			} else {
				tv_addTo_prohibit.setVisibility(View.GONE);
			}
			tv_report.setOnClickListener(new DismissAndRefreshListener(this));
			tv_addTo_black.setOnClickListener(new LoginRequiredClickListener(this));
			tv_addTo_prohibit.setOnClickListener(new ToggleActionClickListener(this));

			// The popup wraps its content. A background drawable is set together with focusable
			// because, on older platform versions, a PopupWindow without a background does not
			// dismiss on back or outside touches.
			managerPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			managerPopup.setOutsideTouchable(false);
			managerPopup.setBackgroundDrawable(new BitmapDrawable());
			managerPopup.setFocusable(true);
		}

	}

	/**
	 * Shows a report dialog whose input is capped at 50 characters. TextCounterWatcher50 keeps the
	 * counter current, and submit hands the EditText and dialog to
	 * StudentMainPageInputConfirmListener.
	 */
	private void showReportDialog() {
		View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_default3, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialog_view).create();
		Window mWindow = dialog.getWindow();
		LayoutParams param = mWindow.getAttributes();
		// Width 100 is raw pixels, not dp.
		param.width = 100;
		param.height = LayoutParams.WRAP_CONTENT;
		param.gravity = Gravity.CENTER;
		mWindow.setAttributes(param);
		TextView tv_words = (TextView) dialog_view.findViewById(R.id.tv_words);
		TextView tv_title = (TextView) dialog_view.findViewById(R.id.tv_title);
		tv_title.setText(R.string.report_this_user);
		EditText edit_content = (EditText) dialog_view.findViewById(R.id.edit_content);
		// The counter starts at "0/50" to match the empty field and the 50-character filter.
		tv_words.setText("" + 0 + "/" + 50);
		edit_content.setFilters(new InputFilter[] { new LengthFilter(50) });
		edit_content.addTextChangedListener(new TextCounterWatcher50(this, edit_content, tv_words));

		dialog_view.findViewById(R.id.tv_cancel).setOnClickListener(new ReportCancelListener(this, dialog));
		dialog_view.findViewById(R.id.tv_submit).setOnClickListener(new StudentMainPageInputConfirmListener(this, edit_content, dialog));

		// The dialog only closes through its own buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showBlacklistDialog() {
		// show() runs before the window is sized and given its content, so setContentView on the
		// window replaces the dialog's default layout.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		LayoutParams lay = window.getAttributes();
		// The width is the screen width minus 40dp on each side. For example, at 1080 px wide, if
		// dipToPx(40) gives 120, the width is 1080 − 240 = 840 px.
		lay.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 40) * 2;
		lay.height = LayoutParams.WRAP_CONTENT;

		lay.gravity = Gravity.CENTER;
		window.setAttributes(lay);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		// A duration of 0 gives the "add to blacklist" prompt and anything else the "remove"
		// prompt, matching the flag that toggleBlacklist sends.
		if (userStatus.audio.duration == 0) {
			tv_content.setText("确定把此用户加入黑名单吗？");
		} else {
			tv_content.setText("确定把此用户解除黑名单吗？");
		}

		window.setContentView(view);
		dlg.setCanceledOnTouchOutside(false);

		view.findViewById(R.id.tv_cancel).setOnClickListener(new StudentMainPageDismissListener(this, dlg));

		view.findViewById(R.id.tv_submit).setOnClickListener(new StudentMainPageGoListener(this, dlg));
	}

	private void toggleBlacklist() {
		DialogManager.getInstance().show(StudentMainPageActivity.this);
		// A duration of 0 sends 1, adding the user; any other value sends 0.
		new DeleteAndRefreshCallback(StudentMainPageActivity.this, userId, userStatus.audio.duration == 0 ? 1 : 0).request();
	}

	private void submitRemark(String remark) {
		DialogManager.getInstance().show(this);
		// The remark is sent as the note and shown on success.
		new SetTextOnSuccessCallback(this, userId, remark, remark).request();
	}

	/**
	 * Builds the ban dialog. The width comes from the activity's own screen width minus 40dp per
	 * side, the cancel button is relabelled as a permanent ban, and submit passes the typed number
	 * of days to StudentMainPageDaysListener.
	 */
	private void showProhibitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_prohibit, null);
		final AlertDialog dlg = new AlertDialog.Builder(this).setView(view).create();
		Window window = dlg.getWindow();
		LayoutParams lay = window.getAttributes();
		lay.width = CommonUtil.getActivityScreenWidth(StudentMainPageActivity.this) - 2 * CommonUtil.dipToPx(StudentMainPageActivity.this, 40);
		lay.height = LayoutParams.WRAP_CONTENT;
		lay.gravity = Gravity.CENTER;
		window.setAttributes(lay);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("封禁处理");
		EditText edit_content = (EditText) view.findViewById(R.id.edit_content);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		tv_cancel.setText("永久封禁");
		// This check sees only the freshly inflated text, so it greys out submit only when the
		// layout itself starts with "0". After that, ProhibitTextWatcher updates the button.
		if ("0".equals(edit_content.getText().toString().trim())) {
			tv_submit.setBackgroundResource(R.drawable.bg_button_unclick);
		}
		dlg.setCanceledOnTouchOutside(false);

		tv_cancel.setOnClickListener(new StudentMainPageRecordListener(this, dlg));

		tv_submit.setOnClickListener(new StudentMainPageDaysListener(this, edit_content, dlg));

		edit_content.addTextChangedListener(new ProhibitTextWatcher(this, edit_content, tv_submit));
		dlg.show();
	}

	/**
	 * Uses the same show-then-size pattern and width rule as the blacklist dialog; confirming goes
	 * to StudentMainPageClearListener.
	 */
	private void showUnprohibitDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		LayoutParams lay = window.getAttributes();
		lay.width = CommonUtil.getScreenWidth(this) - CommonUtil.dipToPx(this, 40) * 2;
		lay.height = LayoutParams.WRAP_CONTENT;

		lay.gravity = Gravity.CENTER;
		window.setAttributes(lay);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText("确定要解封Ta吗？");

		window.setContentView(view);
		dlg.setCanceledOnTouchOutside(false);

		view.findViewById(R.id.tv_cancel).setOnClickListener(new StudentMainPageCloseListener(this, dlg));

		view.findViewById(R.id.tv_submit).setOnClickListener(new StudentMainPageClearListener(this, dlg));
	}

	/**
	 * Uses the same layout as the report dialog, with a 10-character limit and counter. Submit
	 * hands the EditText to SubmitTextClickListener.
	 */
	private void showRemarkDialog() {
		View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_default3, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialog_view).create();
		Window mWindow = dialog.getWindow();
		LayoutParams param = mWindow.getAttributes();
		// The same 100-pixel width as the report dialog, not scaled by density.
		param.width = 100;
		param.height = LayoutParams.WRAP_CONTENT;
		param.gravity = Gravity.CENTER;
		mWindow.setAttributes(param);
		TextView tv_words = (TextView) dialog_view.findViewById(R.id.tv_words);
		TextView tv_title = (TextView) dialog_view.findViewById(R.id.tv_title);
		tv_title.setText("修改备注");
		EditText edit_content = (EditText) dialog_view.findViewById(R.id.edit_content);
		// The counter starts at "0/10" to match the 10-character filter below.
		tv_words.setText("" + 0 + "/" + 10);
		edit_content.setFilters(new InputFilter[] { new LengthFilter(10) });
		edit_content.addTextChangedListener(new TextCounterWatcher10(this, edit_content, tv_words));

		dialog_view.findViewById(R.id.tv_cancel).setOnClickListener(new RemarkCancelListener(this, dialog));
		dialog_view.findViewById(R.id.tv_submit).setOnClickListener(new SubmitTextClickListener(this, edit_content, dialog));

		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
