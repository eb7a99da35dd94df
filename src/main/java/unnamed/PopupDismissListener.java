/*
 * When the subject popup closes, sets the title view's right drawable to the downward arrow image.
 * The left, top and bottom drawables are cleared by passing null.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.MyCollectionActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

	final MyCollectionActivity activity;

	public PopupDismissListener(final MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		MyCollectionActivity
		    .getTitleSelectView(this.activity)
		    .setCompoundDrawablesWithIntrinsicBounds(
		        null,
		        null,
		        this.activity.getResources().getDrawable(
		            R.drawable.askedteacher_arrow_under), null);
	}

}
