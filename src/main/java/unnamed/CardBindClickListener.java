/*
 * Handles the confirm tap in the add-card dialog by making the password tip visible, then handing
 * the dialog and password field to the activity's card-number check.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.MyCardActivity;

public class CardBindClickListener implements View.OnClickListener {

	final MyCardActivity activity;
	final EditText password;

	public CardBindClickListener(final MyCardActivity activity, final EditText password) {
		this.password = password;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.disableClickTemporarily(v);
		final TextView errorTip = (TextView) MyCardActivity.getAddCardDialog(activity).findViewById(R.id.tv_password_tip);
		// The tip is shown before the check runs; MyCardHandler sets this same tip's text when it
		// handles message 3.
		errorTip.setVisibility(View.VISIBLE);
		MyCardActivity.checkCardNumberOf(activity, MyCardActivity.getAddCardDialog(activity), password);
	}

}
