/*
 * Closes the activity's add-card dialog when the attached view is tapped, without touching any
 * request or tip state.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.MyCardActivity;

public class MyCardDismissClickListener implements View.OnClickListener {

	final MyCardActivity activity;

	public MyCardDismissClickListener(final MyCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyCardActivity.getAddCardDialog(this.activity).dismiss();
	}

}
