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
        // The refreshable view must be a ListView; selecting row 0 jumps the list to its top.
        ListView lv = (ListView) ActivityPKRecord.getListView(activity).getRefreshableView();
        lv.setSelection(0);
    }
}
