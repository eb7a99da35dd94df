/*
 * Closes the collection screen's subject popup when the attached view is tapped.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.MyCollectionActivity;

public class PopupDismissClickListener implements View.OnClickListener {

	final MyCollectionActivity activity;

	public PopupDismissClickListener(final MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyCollectionActivity.getPopupWindow(activity).dismiss();
	}

}
