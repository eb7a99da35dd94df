/*
 * Handles messages on the thread of the Looper it was created on. For code 65537 it ends the
 * pull-to-refresh state of the PK record activity's list; any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.ActivityPKRecord;

public class PkRecordRefreshHandler extends Handler {
    final ActivityPKRecord activity;

    public PkRecordRefreshHandler(ActivityPKRecord activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 65537:
                    ActivityPKRecord.getListView(activity).onRefreshComplete();
                    AppLog.logWarning("ActivityPKRecord", "关闭刷新头");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
