/*
 * Click handler that dismisses the subject selection popup, which it fetches through the
 * activity's static accessor on each click rather than storing.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKCollect;

public class PkCollectDismissClickListener implements View.OnClickListener {
    final ActivityPKCollect activity;

    public PkCollectDismissClickListener(ActivityPKCollect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityPKCollect.getSelectionPopup(activity).dismiss();
    }
}
