/*
 * Runs the invite-code entry screen, where the confirm button is enabled only while the trimmed
 * input is non-blank. Submitting sends a WriteInviteCodeTask, shows a spinner and starts a
 * background countdown that posts one message per second to handler; handleMessage passes each
 * tick to onFinished, which cancels the request when the count reaches zero. Results come back
 * through the ResultCallback methods onSuccess and onError, and both end by hiding the loading
 * state. Leaving through skip or a successful submit finishes the screen and sends the
 * "FINISH_SELECTGradeACTIVITY" broadcast.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ConfigModel;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.ErrorMessages;
import unnamed.InviteDismissClickListener;
import unnamed.InviteRewriteClickListener;
import unnamed.InviteSkipClickListener;
import unnamed.PreferenceStore;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.WriteInviteCodeTask;
import unnamed.ToastUtil;

public class WriteInviteCodeActivity extends ActivityFrame  implements ResultCallback{

	private EditText inviteCodeInput;
	private TextView confirmButton,skipButton;
	private TextView scoreDesc;
	private RelativeLayout warnLayout;
	private TextView warnText;
	private View divider;
	private ImageView rotateIcon;
	
	private RotateAnimation rotateAnimation;
	private Thread countdownThread;
	/**
	 * Shared between the UI thread and the countdown thread; volatile so the thread's loop sees it
	 * cleared by hideLoading, onFinished or onDestroy.
	 */
	private volatile boolean running = true;
	/**
	 * Static, so every instance shares one count; it is reset and decremented under the class
	 * lock, and read by onFinished on the UI thread.
	 */
	public static volatile int countdown = 20;
	/**
	 * Kept after submitting so onFinished can cancel it when the countdown runs out.
	 */
	private WriteInviteCodeTask request;
	
	private void initViews(View root){
		scoreDesc = (TextView) root.findViewById(R.id.tv_xuedou_desc);
		// Needs scoreDesc, which is assigned just above.
		updateScoreDesc();
		
		inviteCodeInput = (EditText) root.findViewById(R.id.et_invitecode);
		inviteCodeInput.requestFocus();
		inviteCodeInput.addTextChangedListener(new InviteCodeWatcher());
		
		rotateIcon = (ImageView) root.findViewById(R.id.iv_rotate);
		divider = root.findViewById(R.id.view_line);
		warnLayout = (RelativeLayout) root.findViewById(R.id.rl_pwd_warn);
		warnText = (TextView) root.findViewById(R.id.tv_pwd_warn);
		confirmButton = (TextView) root.findViewById(R.id.tv_confirm);
		skipButton = (TextView) root.findViewById(R.id.tv_skin);
	}
	
	private void updateScoreDesc(){
		// Falls back to 5 when the preference is unset; a stored 10 shows the description text
		// followed by "10学豆奖励".
		int score = PreferenceStore.getIntPref(ConfigModel.SP_STU_INVITE_GIFT_SCORE, 5);
		String description = getResources().getText(R.string.write_invitecode_desc).toString()
								+score+"学豆奖励";
		scoreDesc.setText(description);
	}
	
	private void showWarning(String word){
		warnLayout.setVisibility(View.VISIBLE);
		warnText.setText(word);
	}
	
	private void hideWarning(){
		warnLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Leaves any visible warning in place; only enableConfirm hides it.
	 */
	private void disableConfirm(){
		confirmButton.setClickable(false);
		confirmButton.setEnabled(false);
		confirmButton.setBackgroundResource(R.drawable.tv_commit_cannot_click);
	}
	
	/**
	 * Because this also hides the warning and resets the divider color, typing a non-blank code
	 * clears an earlier empty-code warning.
	 */
	private void enableConfirm(){
		hideWarning();
		divider.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
		confirmButton.setClickable(true);
		confirmButton.setEnabled(true);
		confirmButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
	}
	
	private void showLoading(){
		rotateIcon.setVisibility(View.VISIBLE);
		startRotate();
		disableConfirm();
	}
	
	/**
	 * Besides stopping the spinner and the countdown, this re-enables confirm and hides any warning.
	 */
	private void hideLoading(){
		running = false;
		rotateIcon.setVisibility(View.GONE);
		stopRotate();
		enableConfirm();
	}
	
	private void initRotateAnimation(){
		// Turns from 0 to 359 degrees around the view's centre, one turn per 500 ms, linear and
		// repeating until cleared.
		rotateAnimation = new RotateAnimation(0, 359,
	               Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
	}
	
	private void startRotate(){
		// Built lazily on first use and then reused for later submits.
		if (rotateAnimation == null){
			initRotateAnimation();
		}
		if (rotateAnimation != null){
			rotateIcon.startAnimation(rotateAnimation);
		}
	}
	
	private void stopRotate(){
		rotateIcon.clearAnimation();
	}
	
	private void startCountdown(){
		try {
			running = true;
			synchronized (WriteInviteCodeActivity.class){
				countdown = 20;
			}
			// If an earlier thread is still alive, for example still in its one-second sleep after
			// running was cleared, setting running back to true above lets it keep counting from
			// the reset value instead of starting a second thread.
			if (countdownThread == null 
					|| !countdownThread.isAlive()){
				countdownThread = new Thread(new CountdownThread());
				countdownThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Gives up on the pending request once the countdown has run out.
	private void onFinished(){
		// Runs on every tick but acts only while running and once the count reaches zero. Clearing
		// running ends the thread loop.
		if (running && countdown <= 0){
			running = false;
			if (request != null){
				request.cancel();
			}
			hideLoading();
		}
	}
	
	/**
	 * Static helper that runs exit on the given activity, so callers outside this class can close
	 * it the same way the skip button does.
	 */
	public static void finishFrom(WriteInviteCodeActivity context){
		context.exit();
	}
	
	/**
	 * Unlike the back button, this also tells broadcast receivers of that action to finish.
	 */
	private void exit(){
		finish();
		sendFinishBroadcast();
	}
	
	private void sendFinishBroadcast(){
		Intent finishIntent = new Intent("FINISH_SELECTGradeACTIVITY");
		sendBroadcast(finishIntent);
	}
	
	private void submit(){
		// Trimmed first, so an input of spaces only counts as blank and shows the warning without
		// sending anything.
		String inviteCode = inviteCodeInput.getText().toString().trim();
		if (StringUtil.isBlank(inviteCode)){
			showWarning(getResources().getText(R.string.toast_invitecode_is_null).toString());
		}else{
			submitInviteCode(inviteCode);
		}
	}
	
	private void submitInviteCode(String inviteCode){
		request = new WriteInviteCodeTask();
		request.setInviteCode(inviteCode);
		request.setAction(1);
		// The listener is set and loading and countdown are started before request() fires, so a
		// reply's hideLoading always comes after showLoading.
		request.setOnResponseListener(this);
		showLoading();
		startCountdown();
		request.request();
	}
	
	private void showErrorDialog(){
		AlertDialog errorDialog = new AlertDialog.Builder(this).create();
		errorDialog.show();
		errorDialog.setCanceledOnTouchOutside(true);
		// The custom layout is set after show(), so it replaces the dialog's built-in content; the
		// lookups below read views from this layout.
		errorDialog.setContentView(R.layout.dialog_invitecode_error);
		TextView rewrite = (TextView) errorDialog.findViewById(R.id.tv_repeat);
		TextView skip = (TextView) errorDialog.findViewById(R.id.tv_skin);
		rewrite.setOnClickListener(new InviteRewriteClickListener(this, errorDialog));
		skip.setOnClickListener(new InviteSkipClickListener(this, errorDialog));
	}
	
	private void showAlreadyWrittenDialog(){
		MobclickAgent.onEvent(this, "yaoqingmapopup_rewrite");
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_has_write_invitecode);
		TextView kin = (TextView) dialog.findViewById(R.id.tv_kin);
		kin.setOnClickListener(new InviteDismissClickListener(this, dialog));
	}
	
	private void bindViews(){
		// leftButton comes from ActivityFrame; all three clicks go to onClick.
		leftButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}
	
	class CountdownThread extends Thread{
		@Override
		public void run() {
			while(running){
				try {
					// Sleeps before each decrement, so from a reset of 20 the count reaches 0
					// after about 20 seconds.
					Thread.sleep(1000);
					synchronized (WriteInviteCodeActivity.class){
						countdown--;
					}
					Message message = Message.obtain();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
					// An interrupt from onDestroy ends up here; the loop then rechecks running,
					// which onDestroy has already cleared.
					e.printStackTrace();
				}
			}
		}
	}
	
	public void initViews() {
		View root = getLayoutInflater().inflate(R.layout.activity_write_invitecode, null);
		// If inflation gives null, neither the content nor the fields are set up.
		if(root != null){
			setFrameContent(root);
			initViews(root);
			onLoadData();
		}
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg != null){
			try {
				int what = msg.what;
				AppLog.logDebug("WriteInviteCodeActivity","what:" + what);
				switch(what) {
					case 1:
						onFinished();
						AppLog.logDebug("WriteInviteCodeActivity","downtime:" + countdown);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	void onInitData() {
		
	}

	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.write_invitecode_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		// Back only finishes, while skip goes through exit and also sends the broadcast.
		switch(v.getId()){
			case R.id.bt_left: 
				MobclickAgent.onEvent(this, "yaoqingma_back");
				finish();
				break;
			case R.id.tv_confirm:
				MobclickAgent.onEvent(this, "yaoqingma_submit");
				submit();
				break;
			case R.id.tv_skin:
				MobclickAgent.onEvent(this, "yaoqingma_skip");
				exit();
				break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist before bindViews attaches listeners to them.
		initViews();
		bindViews();
		onInitData();
	}

	@Override
	public void onDestroy() {
		// Clearing running and interrupting the thread stops the tick loop, so no more messages
		// are posted after the screen is gone.
		super.onDestroy();
		try {
			running = false;
			if (countdownThread != null){
				countdownThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only onTextChanged acts, so confirm follows the input on every edit.
	 */
	class InviteCodeWatcher implements TextWatcher{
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
			String inviteCode = inviteCodeInput.getText().toString().trim();
			if (StringUtil.isBlank(inviteCode)){
				disableConfirm();
			}else{
				enableConfirm();
			}
		}
	}

	@Override
	public void onError(Exception e) {
		// A failed request shows the busy-network message and gives the spinner and confirm button
		// back.
		ErrorMessages.showNetworkBusy();
		hideLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WriteInviteCodeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("WriteInviteCodeActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	
	@Override
	public <T> void onSuccess(T response, int tag) {
		switch (tag){
			case 1:
				try {
					if (ApiConstants.zeroString.equals(response)){
						String resultDesc = getResources().getText(R.string.toast_invitecode_commit_succeed).toString();
						ToastUtil.showShortToast(resultDesc);
						exit();
					}else if ("1705".equals(response)){
						showAlreadyWrittenDialog();
					}else{
						showErrorDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					hideLoading();
				}
				break;
		}
		hideLoading();
	}

}
