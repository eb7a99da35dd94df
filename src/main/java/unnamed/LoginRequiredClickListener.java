/*
 * Gates the blacklist dialog behind login. Without a uid in UserManager the click opens
 * RegisterLoginActivity. Otherwise it dismisses the manager popup and shows the blacklist dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.activity.StudentMainPageActivity;

public class LoginRequiredClickListener implements View.OnClickListener {

	final StudentMainPageActivity activity;

	public LoginRequiredClickListener(StudentMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserManager.getInstance().hasUid()) {
			// On this path the manager popup stays open.
			activity.startActivity(new Intent(activity, RegisterLoginActivity.class));
		} else {
			StudentMainPageActivity.getManagerPopup(activity).dismiss();
			StudentMainPageActivity.callShowBlacklistDialog(activity);
		}
	}
}
