/*
 * Click handler that dismisses the challenge filter popup, which it looks up through the
 * activity's static getChallengeWindow accessor on each click.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKRecord;

public class RecordSortPopupCloseListener implements View.OnClickListener {
    final ActivityPKRecord activity;

    public RecordSortPopupCloseListener(ActivityPKRecord activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        ActivityPKRecord.getChallengeWindow(activity).dismiss();
    }
}
