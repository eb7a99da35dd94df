/*
 * Shows a list of reward tasks under a header with the total credit collected, and routes taps on
 * each row or its action button either to other screens or to server requests. Every request
 * follows one pattern: show the shared progress dialog with a cancel listener holding the task,
 * set an action number, register this activity as the response listener, then call request. That
 * action number returns as the taskID in onSuccess, which picks a handler and then dismisses the
 * dialog. A successful claim or code check, and any head image, user info or login event, calls
 * onFinished, which refetches the whole task box.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.dranetra.R;
import com.dranetra.chat.event.UserLoginEvent;
import com.dranetra.model.TaskBoxModel;
import com.dranetra.model.TaskBoxModel.TaskBoxSubModel;
import com.dranetra.model.ConfigModel;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.HeadImageChangedEvent;
import unnamed.UserInfoChangedEvent;
import unnamed.ResultCallback;
import unnamed.ShareContent;
import unnamed.ShareDialog;
import unnamed.SubmitInviteCodeTask;
import unnamed.TaskBoxInfoTask;
import unnamed.TaskReceiveTask;
import unnamed.DialogManager;
import unnamed.DensityUtils;
import unnamed.ErrorMessages;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.OpenPublishCallback;
import unnamed.TaskBoxInviteCodeCallback;
import unnamed.TaskCancelListener;
import unnamed.TaskCancelListenerTwo;
import unnamed.TaskCancelListenerThree;
import unnamed.NoopEditorActionListener;
import unnamed.InviteCodeSubmitListener;
import unnamed.InviteCodeTextWatcher;
import unnamed.TaskBoxAdapter;

/**
 * Implements ResultCallback to receive server responses and TaskBoxAdapter.TaskActionListener to
 * receive row and button taps from the list adapter.
 */
public class TaskBoxActivity extends ActivityFrame implements ResultCallback,
		TaskBoxAdapter.TaskActionListener {

	private LinearLayout rootLayout;
	private TextView totalCreditText;
	ListView taskListView;
	private TaskBoxModel taskBox;
	/**
	 * Same list object as taskBox.taskBoxSubModelList, so removing an entry here also removes it
	 * from the model.
	 */
	private List<TaskBoxSubModel> subTasks;

	// Entry points for the listeners and callbacks that live outside this class.
	public static void startShareInviteGift(TaskBoxActivity activity) {
		activity.shareInviteGift();
	}

	public static void startTaskCheck(TaskBoxActivity activity, String code) {
		activity.requestTaskCheck(code);
	}

	/**
	 * Handles action 1 results; null or non-TaskBoxModel data is ignored, which leaves the root
	 * hidden. A new adapter is built on every refresh rather than updating the old one.
	 */
	private <T> void bindTaskBox(T data) {
		if (data != null && data instanceof TaskBoxModel) {
			taskBox = (TaskBoxModel) data;
			subTasks = taskBox.taskBoxSubModelList;
			removeHiddenTask();
			if (taskBox.totalcredit == 0) {
				totalCreditText.setText("累计领取" + "0");
			} else {
				totalCreditText.setText("累计领取" + taskBox.totalcredit);
			}
			if (subTasks != null) {
				TaskBoxAdapter adapter = new TaskBoxAdapter(this,this);
				adapter.setTaskList(subTasks);
				taskListView.setAdapter(adapter);
			}
			// The root is revealed only once data has arrived, since findViews hides it.
			rootLayout.setVisibility(View.VISIBLE);

		}
	}

	private void findViews(View view) {
		rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
		// Hidden until bindTaskBox fills it, so an empty list is not shown while the first request
		// is running.
		rootLayout.setVisibility(View.INVISIBLE);
		taskListView = (ListView) view.findViewById(R.id.lv_task);
		View head = LayoutInflater.from(this).inflate(R.layout.view_taskbox_head, null);
		totalCreditText = (TextView)head.findViewById(R.id.tv_week_allbean);
		// The header is added here, before bindTaskBox sets any adapter, because older Android
		// versions reject headers added after setAdapter.
		taskListView.addHeaderView(head);
		
	}
	
	/**
	 * Handles action 3, the SubmitInviteCodeTask result; the server message is toasted in both
	 * cases, and only a code equal to ApiConstants.zeroString also reloads the task box.
	 */
	private <T> void handleTaskResult(T data){
		if(data != null && data instanceof SubmitInviteCodeTask.Result2){
			SubmitInviteCodeTask.Result2 response = (SubmitInviteCodeTask.Result2)data;
			if (ApiConstants.zeroString.equals(response.code)) {
				ToastUtil.showLongToast(response.message);
				onFinished();
			} else {
				ToastUtil.showLongToast(response.message);
			}
		}
	}
	
	/**
	 * Sends the given string as the invite code with action 3. The dialog is shown before the
	 * request so a cancel can reach the task through TaskCancelListenerTwo.
	 */
	private void requestTaskCheck(String taskId) {
		SubmitInviteCodeTask task = new SubmitInviteCodeTask();
		DialogManager.getInstance().showWithCancelListener(this, new TaskCancelListenerTwo(this, task));
		task.setAction(3);
		task.setInviteCode(taskId);
		task.setOnResponseListener(this);
		task.request();
	}
	
	/**
	 * Handles action 2, the TaskReceiveTask result, with the same toast-then-reload rule as
	 * handleTaskResult.
	 */
	private <T> void handleInviteResult(T data){
		if(data != null && data instanceof TaskReceiveTask.ReceiveResult){
			TaskReceiveTask.ReceiveResult response = (TaskReceiveTask.ReceiveResult)data;
			if (ApiConstants.zeroString.equals(response.code)) {
				ToastUtil.showLongToast(response.message);
				onFinished();
			} else {
				ToastUtil.showLongToast(response.message);
			}
		}
	}
	
	/**
	 * Claims the reward for this task id, sent as a string, using action 2.
	 */
	private void submitInviteCode(String taskId) {
		TaskReceiveTask task = new TaskReceiveTask();
		DialogManager.getInstance().showWithCancelListener(this, new TaskCancelListenerThree(this, task));
		task.setAction(2);
		task.setTaskId(taskId);
		task.setOnResponseListener(this);
		task.request();
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onActionClick(View v, TaskBoxSubModel model) {
		// Task 2 opens the invite-code dialog when the button's tag reads "1", after a login
		// check; any other tag, and any other task, claims the reward directly. For example, task
		// 5 always calls submitInviteCode with "5".
		if(model.taskid == 2){
			if(v.getTag().toString().equals("1")){
				openInviteCodeDialogIfLoggedIn();
			}else{
				submitInviteCode(""+model.taskid);
			}
		}else{
			submitInviteCode(""+model.taskid);
		}
		
	}
	
	
	@Override
	void onInitData() {
		// The first load uses the same refetch as every later refresh.
		onFinished();
	}
	
	private void onFinished() {
		// Action 1 fetches the whole task box; its result reaches bindTaskBox through onSuccess.
		TaskBoxInfoTask task = new TaskBoxInfoTask();
		DialogManager.getInstance().showWithCancelListener(this, new TaskCancelListener(this, task));
		task.setAction(1);
		task.setOnResponseListener(this);
		task.request();
	}
	
	/**
	 * Each open...IfLoggedIn method checks hasUid and falls back to the login page when there is
	 * no user id.
	 */
	private void openBindPhoneIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			this.startActivity(new Intent(this, BindPhoneActivity.class));
		} else {
			openLoginPage();
		}
	}
	
	private void openInviteCodeDialogIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			showInviteCodeDialog();
		} else {
			openLoginPage();
		}
	}
	
	
	private void openLoginPage() {
		RegisterLoginActivity.start(this, 1);
	}
	public void showInviteCodeDialog(){
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_bean_invite_code, null);
		// Soft input mode is set before show so the keyboard opens with the dialog.
		Dialog dialog = new AlertDialog.Builder(this).setView(contentView).create();
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		// The width, 300 dp converted to pixels, is applied after show, once the dialog window
		// exists and has been laid out.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = DensityUtils.dpToPx(300.0F);
		window.setAttributes(lp);
		// Views are looked up on the dialog after show, when its content view has been installed.
		EditText codeInput = (EditText) dialog.findViewById(R.id.et_invite_code);
		codeInput.setOnEditorActionListener(new NoopEditorActionListener(this));
		codeInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) codeInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(codeInput, 0);
		TextView donBtn = (TextView) dialog.findViewById(R.id.tv_confirm);
		donBtn.setOnClickListener(new InviteCodeSubmitListener(this, codeInput, dialog));
		codeInput.addTextChangedListener(new InviteCodeTextWatcher(this, donBtn));
	}

	
	private void openMaterialIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			this.startActivity(new Intent(this, MyMaterialActivity.class));
		} else {
			openLoginPage();
		}
	}
	
	private void openRechargeIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			this.startActivity(new Intent(this, RechargeActivity.class));
		} else {
			openLoginPage();
		}
	}
	private void openCameraIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			// Started by an implicit action string, so it resolves to whichever activity declares
			// that action. It passes a return action and the saved photo-sound preference, which
			// defaults to false.
			Intent intent = new Intent("dranetra.action.camera.student");
			intent.putExtra("return_action", "dranetra.action.search");
			boolean takePhotoSound = PreferenceStore.getBooleanPref("takePhotoSound", false);
			intent.putExtra("take_photo_voice", takePhotoSound);
			startActivity(intent);
		} else {
			openLoginPage();
		}
	}
	private void openFriendsIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			requestInviteCodeOrShare();
		} else {
			openLoginPage();
		}
	}
	
	private void openSignCalendarIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			this.startActivity(new Intent(this, SignCalendarActivity.class));
		} else {
			openLoginPage();
		}
	}
	private void openBeanInviteDialogIfLoggedIn() {
		if (UserManager.getInstance().hasUid()) {
			showInviteCodeDialog();
		} else {
			openLoginPage();
		}
	}
	
	private void requestInviteCodeOrShare() {
		// The user's invite code is cached in preferences under the uid plus SP_NEW_INVITE_CODE.
		String key = UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE;
		String code = PreferenceStore.getStringPref(key);
		// With no cached code, TaskBoxInviteCodeCallback fetches one while the progress dialog
		// shows; otherwise sharing starts at once.
		if (StringUtil.isBlank(code) && UserManager.getInstance().hasUid()) {
			DialogManager.getInstance().show(this);
			TaskBoxInviteCodeCallback inviteCallback = new TaskBoxInviteCodeCallback(this);
			inviteCallback.request();
		} else {
			shareInviteGift();
		}
	}

	private void shareInviteGift() {
		// The gift score comes from preferences, and a score of zero or less shows a throttled
		// error toast instead of the share dialog.
		int score = PreferenceStore.getIntPref(ConfigModel.SP_STU_INVITE_GIFT_SCORE);
		String content = "注册时填写邀请码9SOKIB，立奖" + score + "元，口袋君帮你终结一切难题！";
		if(score > 0){
			// Logged-in users get their own cached code in the share text in place of the fixed
			// one.
			if(UserManager.getInstance().hasUid()){
				String key = UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE;
				String code = PreferenceStore.getStringPref(key);
				content = "注册时填写邀请码" + code + "，立奖" + score + "元，口袋君帮你终结一切难题！";
			}
			ShareDialog dialog = new ShareDialog();
			String title = "口袋老师，真快，真准，真搞懂！";
			String targetUrl = ShareDialog.buildInviteLink();
			UMImage shareImage = new UMImage(this, R.drawable.icon);
			dialog.show(this, new ShareContent(title, targetUrl, content, shareImage));
		}else{
			ToastUtil.showThrottledToast("获取参数失败，请确认能正常联网，重启应用后再试。", 1000);
		}
	}
	
	// Task 11 is not shown in the task box list.
	private void removeHiddenTask() {
		// Returns right after the removal, so the for-each iterator never advances over a changed
		// list and no ConcurrentModificationException is thrown. Only the first task with id 11 is
		// removed.
		for (TaskBoxSubModel task : subTasks) {
			if (task.taskid == 11) {
				subTasks.remove(task);
				return;
			}
		}
	}

	/**
	 * Only the left title-bar button is handled, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.bt_left:
				this.finish();
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The taskID values match the setAction numbers: 1 is the task box, 2 is TaskReceiveTask and 3 is
	 * SubmitInviteCodeTask. The finally block closes the progress dialog even if handling throws.
	 */
	@Override
	public <T> void onSuccess(T result, int taskID) {
		try {
			switch (taskID) {
			case 1:
				bindTaskBox(result);
				break;
			case 2:
				handleInviteResult(result);
				break;
			case 3:
				handleTaskResult(result);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DialogManager.getInstance().dismiss();
		}
	}

	@Override
	public void onLoadData() {
		// titleText, rightText and titleDivider are fields inherited from ActivityFrame.
		titleText.setText(getString(R.string.taskbox_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	/**
	 * Content is set first and views found next, so totalCreditText exists before any response can
	 * be bound.
	 */
	public void initViews() {
		View root = getLayoutInflater().inflate(R.layout.activity_taskbox, null);
		if (root != null) {
			setFrameContent(root);
			findViews(root);
			onLoadData();
		}
	}

	@Override
	public void onError(Exception e) {
		// Any request failure shows a network-busy message and closes the dialog; no retry is
		// made.
		ErrorMessages.showNetworkBusy();
		DialogManager.getInstance().dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Views are built before onInitData starts the first request, and the EventBus
			// registration lets the onEventMainThread methods refresh the list.
			initViews();
			leftButton.setOnClickListener(this);
			onInitData();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is named after the class, and onPause ends it under the same name so the
		// two events pair up.
		MobclickAgent.onPageStart("TaskBoxActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TaskBoxActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Matches the registration in onCreate so no events are delivered to a destroyed
			// activity.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRowClick(View rowView, TaskBoxSubModel model) {
		// Routes row taps to a screen by task id, and ids without a case do nothing. The head and
		// nickname tasks both open the same material screen, while the micro tutor case shows the
		// progress dialog and hands off to OpenPublishCallback.
		switch (model.taskid) {
		case TaskBoxSubModel.tv_sign_in_task_id:
			MobclickAgent.onEvent(this, "box_sign");
			openSignCalendarIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_invite_code_task_id:
			openBeanInviteDialogIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_ask_teacher_task_id:
			MobclickAgent.onEvent(this, "box_askteacher");
			Intent askIntent = new Intent(this, AskTeacherActivity.class);
			startActivity(askIntent);
			break;
		case TaskBoxSubModel.tv_take_photo_share_task_id:
			openCameraIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_charge_task_id:
			MobclickAgent.onEvent(this, "box_recharge");
			openRechargeIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_invite_task_id:
			MobclickAgent.onEvent(this, "box_friends");
			openFriendsIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_modifyhead_task_id:
			openMaterialIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_modifynick_task_id:
			openMaterialIfLoggedIn();
			break;
		case TaskBoxSubModel.tv_micro_tutor_task_id:
			MobclickAgent.onEvent(this, "box_microtutor");
			DialogManager.getInstance().show(this);
			OpenPublishCallback publishCallback = new OpenPublishCallback(this);
			publishCallback.request();
			break;
		case TaskBoxSubModel.tv_bind_phone_task_id:
			openBindPhoneIfLoggedIn();
			break;
		}

	}
	
	/**
	 * Each of these three events refetches the task box, so the list reflects changed profile or
	 * login state.
	 */
	public void onEventMainThread(HeadImageChangedEvent event) {
		onFinished();
	}
	
	public void onEventMainThread(UserInfoChangedEvent event) {
		onFinished();
	}
	
	public void onEventMainThread(UserLoginEvent event) {
		onFinished();
	}
	
}
