/*
 * Drives the voice-recording UI of a QuestionInputView from RecordingTextView events.
 * onRecordingStart shows the recording panel and starts the animation. onMoveCancel switches to
 * the cancel panel and stops the animation. onRecordingDone and onRecordingCancel hide both panels
 * and restore the normal background. A finished recording that passes the length checks is read,
 * Base64-encoded and handed to the view's input listener.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.views.QuestionInputView;
import com.dranetra.views.RecordingTextView;

import java.io.File;
import java.io.IOException;

public class QuestionRecordingCallback implements RecordingTextView.TextViewTouchListener {
	final QuestionInputView inputView;


	public QuestionRecordingCallback(final QuestionInputView inputView) {
		this.inputView = inputView;
	}


	/**
	 * Shared teardown for done and cancel: hides both panels, restores the normal text background
	 * and stops the animation if it is running. The panels and the animation may be null; the
	 * recording text view must be present.
	 */
	private void resetRecordingState() {
		LinearLayout recordingView = (LinearLayout) QuestionInputView.getRecordingView(inputView);
		if (recordingView != null) {
			recordingView.setVisibility(View.GONE);
		}
		LinearLayout recordingUpCancelView = (LinearLayout) QuestionInputView.getRecordingUpCancelView(inputView);
		if (recordingUpCancelView != null) {
			recordingUpCancelView.setVisibility(View.GONE);
		}
		TextView recordingTextView = QuestionInputView.getRecordingTextView(inputView);
		recordingTextView.setBackgroundResource(R.drawable.questionreplyanswer_et_bg);
		AnimationDrawable animation = QuestionInputView.getRecordingAnimation(inputView);
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
	}


	@Override
	public void onRecordingDone(final File file, int duration) {
		// Teardown runs first, so the UI resets even when the recording is rejected.
		resetRecordingState();
		// Requires duration above 1 and a file longer than 6 bytes. For example, a duration of 1
		// is reported as too short whatever the file size.
		if (duration > 1 && file.length() > 6) {
			if (file != null && file.exists()) {
				byte[] bytesRecordedAudio;
				try {
					bytesRecordedAudio = CommonUtil.readFileBytes(file);
					// NO_WRAP keeps the encoded audio as one string with no line breaks.
					String b64AudioContent = Base64.encodeToString(bytesRecordedAudio, Base64.NO_WRAP);
					if (TextUtils.isEmpty(b64AudioContent)) {
						ToastUtil.showShortToast("请重新录制");
					} else {
						// With no input listener set, the encoded audio is dropped without notice.
						if (QuestionInputView.getInputViewListener(inputView) != null) {
							QuestionInputView.getInputViewListener(inputView).onVoiceSubmit(b64AudioContent);
						}
					}
				} catch (IOException e) {
					// A read failure logs the stack trace and shows the same record-again toast as
					// an empty result.
					e.printStackTrace();
					ToastUtil.showShortToast("请重新录制");
				}
			} else {
				ToastUtil.showShortToast("请重新录制");
			}
		} else {
			ToastUtil.showShortToast("录制时间太短");
		}
	}


	@Override
	public void onRecordingCancel() {
		resetRecordingState();
	}


	@Override
	public void onMoveCancel() {
		// Hides the recording panel, shows the cancel panel and keeps the pressed background, then
		// stops the animation.
		LinearLayout recordingView = (LinearLayout) QuestionInputView.getRecordingView(inputView);
		if (recordingView != null) {
			recordingView.setVisibility(View.GONE);
		}
		LinearLayout recordingUpCancelView = (LinearLayout) QuestionInputView.getRecordingUpCancelView(inputView);
		if (recordingUpCancelView != null) {
			recordingUpCancelView.setVisibility(View.VISIBLE);
		}
		TextView recordingTextView = QuestionInputView.getRecordingTextView(inputView);
		recordingTextView.setBackgroundResource(R.drawable.questionreplyanswer_et_bg_pre);

		AnimationDrawable animation = QuestionInputView.getRecordingAnimation(inputView);
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
	}


	@Override
	public void onRecordingStart() {
		// Shows the recording panel, hides the cancel panel and sets the pressed background. The
		// animation starts only if it is not already running, so repeated calls do not restart it.
		LinearLayout recordingView = (LinearLayout) QuestionInputView.getRecordingView(inputView);
		if (recordingView != null) {
			recordingView.setVisibility(View.VISIBLE);
		}
		LinearLayout recordingUpCancelView = (LinearLayout) QuestionInputView.getRecordingUpCancelView(inputView);
		if (recordingUpCancelView != null) {
			recordingUpCancelView.setVisibility(View.GONE);
		}
		TextView recordingTextView = QuestionInputView.getRecordingTextView(inputView);
		recordingTextView.setBackgroundResource(R.drawable.questionreplyanswer_et_bg_pre);

		AnimationDrawable animation = QuestionInputView.getRecordingAnimation(inputView);
		if (animation != null && !animation.isRunning()) {
			animation.start();
		}
	}

}
