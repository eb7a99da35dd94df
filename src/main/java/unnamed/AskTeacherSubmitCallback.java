/*
 * Handles the reply to an ask-teacher submission; a failure closes the progress dialog and shows a
 * network-busy message.
 */
package unnamed;

import com.dranetra.fragments.AskTeacherFragment;

public class AskTeacherSubmitCallback implements ResultCallback {
	
	final AskTeacherFragment fragment;
	
	public AskTeacherSubmitCallback(AskTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onError(Exception e) {
		DialogManager.getInstance().dismiss();
		ErrorMessages.showNetworkBusy();
	}

	@Override
	public <T> void onSuccess(T result, int action) {
		// "1" shows the recharge guide and "0" opens recharge; anything else uploads the question,
		// leaving the dialog open.
		if ("1".equals(result)) {
			DialogManager.getInstance().dismiss();
			fragment.showRechargeGuide(fragment.photoPath);
		} else if ("0".equals(result)) {
			DialogManager.getInstance().dismiss();
			fragment.openRecharge();
		} else {
			AskTeacherFragment.uploadQuestionOf(fragment);
		}
	}
}
