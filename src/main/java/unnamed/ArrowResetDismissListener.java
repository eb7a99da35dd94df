/*
 * When the popup closes, this resets the title text's compound drawables. The right slot gets the
 * downward arrow again, and the left, top and bottom slots are set to null.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
	final CircleStudyMainPageActivity activity;

	public ArrowResetDismissListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// 将arrow还原到未弹起时的状态
		CircleStudyMainPageActivity.getTitleText(activity)
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						activity.getResources().getDrawable(
								R.drawable.askedteacher_arrow_under), null);
	}
}
