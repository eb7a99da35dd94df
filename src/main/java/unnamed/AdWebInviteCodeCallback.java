/*
 * Handles an invite-code result for the ad web page: it closes the shared dialog, stores a code
 * only when pcode is 0, and rebinds the page's views in every case.
 */
package unnamed;

import com.dranetra.activity.ActivityAdWebView;
import com.dranetra.model.ConfigModel;

public class AdWebInviteCodeCallback extends InviteCodeTask {

	final ActivityAdWebView activity;


	public AdWebInviteCodeCallback(final ActivityAdWebView activity) {
		this.activity = activity;
	}


	@Override
	public void onResult(String invite_code, int pcode) {
		DialogManager.getInstance().dismiss();

		if (pcode == 0) {
			// The key starts with the uid, so each user's code is kept apart.
			PreferenceStore.putStringPref(UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE, invite_code);
			activity.bindViews();
		} else {
			activity.bindViews();
		}
	}
}
