/*
 * Handles the reply to releasing a question. A non-blank id shows a success toast, posts release
 * and list-update events, sends a refresh broadcast, and, if a host activity remains, saves the
 * chosen grade, opens the question detail screen and finishes that activity. A blank id shows a
 * failure toast; errors show network-busy.
 */
package unnamed;

import android.content.Intent;

import com.dranetra.R;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.AskTeacherFragment;
import com.dranetra.fragments.MyQuestionListFragment;

import de.greenrobot.event.EventBus;

public class ReleaseQuestionCallback implements ResultCallback {
	
	final AskTeacherFragment fragment;
	
	public ReleaseQuestionCallback(AskTeacherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Exception e) {
		DialogManager.getInstance().dismiss();
		ErrorMessages.showNetworkBusy();
	}

	@Override
	public <T> void onSuccess(T result, int action) {
		DialogManager.getInstance().dismiss();
		// A null or non-string result closes the dialog and does nothing else.
		if (result != null && result instanceof String) {
			String questionId = (String) result;
			if (StringUtil.isNotBlank(questionId)) {
				ToastUtil.showShortToast(fragment.getResources().getText(R.string.toast_release_succeed).toString());
				EventBus.getDefault().post(new QuestionReleasedEvent());
				EventBus.getDefault().post(new QuestionListUpdateEvent());
				MyQuestionListFragment.sendRefreshBroadcast();
		
				// Without a host activity the toast and events still go out, but no screen is
				// opened.
				if (AskTeacherFragment.getHostActivity(fragment) != null) {
					Intent intent = new Intent(AskTeacherFragment.getHostActivity(fragment),QuestionDetailActivity.class);
					intent.putExtra("quesion_id", questionId);
					PreferenceStore.putStringPref(AskTeacherFragment.getGradeKey(), fragment.gradeSelectView.getText()
							.toString().trim());
					fragment.startActivity(intent);
					AskTeacherFragment.getHostActivity(fragment).finish();
				}
			} else {
				ToastUtil.showShortToast(fragment.getResources().getText(R.string.toast_release_failed).toString());
			}
		}
	}

}
