/*
 * Runnable that scrolls the record list's inner ListView back to its first row; its run body is
 * identical to RecordListScrollTopRunnable's.
 */
package unnamed;

import android.widget.ListView;

import com.dranetra.activity.ActivityPKRecord;

public class RecordListScrollTopTask implements Runnable {
    final ActivityPKRecord activity;

    public RecordListScrollTopTask(ActivityPKRecord activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Selecting row 0 jumps the list to its top.
        ListView lv = ActivityPKRecord.getListView(activity).getRefreshableView();
        lv.setSelection(0);
    }
}
