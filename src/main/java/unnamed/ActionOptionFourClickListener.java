/*
 * Handles a tap on one share option in a dialog: it fetches the activity's share helper and share
 * content, sends that content to the Weixin circle target, then closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MyCollectionAnswerActivity;

public class ActionOptionFourClickListener implements View.OnClickListener {

	final MyCollectionAnswerActivity activity;
	final AlertDialog dialog;

	public ActionOptionFourClickListener(final MyCollectionAnswerActivity activity, final AlertDialog dialog) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyCollectionAnswerActivity.getShareHelper(activity).shareToWeixinCircle(MyCollectionAnswerActivity.getShareContent(activity));
		// The dialog is dismissed only after the share call returns.
		dialog.dismiss();
	}

}
