/*
 * Writes the weekly win count into the record count text. On success it inserts the result, which
 * must be an Integer. On error it shows a count of 0.
 */
package unnamed;

import com.dranetra.activity.ActivityPKRecord;

public class RecordWinCountCallback implements ResultCallback {
    final ActivityPKRecord activity;

    public RecordWinCountCallback(ActivityPKRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        ActivityPKRecord.getRecordCountText(activity).setText("本周已胜利0场");
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        int count = (Integer) result;
        ActivityPKRecord.getRecordCountText(activity).setText("本周已胜利" + count + "场");
    }
}
