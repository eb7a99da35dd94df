/*
 * Handles the invite-code result on the task box screen: it closes the progress dialog, stores the
 * code under a uid-prefixed key only when code is 0, and opens invite sharing in both cases.
 */
package unnamed;

import com.dranetra.activity.TaskBoxActivity;
import com.dranetra.model.ConfigModel;

public class TaskBoxInviteCodeCallback extends InviteCodeTask {

	final TaskBoxActivity activity;

	public TaskBoxInviteCodeCallback(TaskBoxActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(String msg, int code) {
		DialogManager.getInstance().dismiss();
		if (code == 0) {
			PreferenceStore.putStringPref(UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE, msg);
			TaskBoxActivity.startShareInviteGift(activity);
		} else {
			TaskBoxActivity.startShareInviteGift(activity);
		}
	}
}
