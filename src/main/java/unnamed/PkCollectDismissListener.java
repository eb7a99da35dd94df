/*
 * When the collect title popup closes, sets the title view's right-hand drawable back to the
 * pk_arrowdown image and clears the left, top and bottom drawables.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ActivityPKCollect;

public class PkCollectDismissListener implements PopupWindow.OnDismissListener {

    final ActivityPKCollect activity;

    public PkCollectDismissListener(ActivityPKCollect activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ActivityPKCollect.getTitleView(this.activity).setCompoundDrawablesWithIntrinsicBounds(
                null, null, activity.getResources().getDrawable(R.drawable.pk_arrowdown), null);
    }
}
