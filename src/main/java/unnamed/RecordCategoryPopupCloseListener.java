/*
 * Click handler that dismisses the course filter popup, which it looks up through the activity's
 * static getCourseWindow accessor on each click.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKRecord;

public class RecordCategoryPopupCloseListener implements View.OnClickListener {
    final ActivityPKRecord activity;

    public RecordCategoryPopupCloseListener(ActivityPKRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityPKRecord.getCourseWindow(activity).dismiss();
    }
}
