/*
 * Handles the server reply to cancelling a collected item. It closes the progress dialog first; on
 * status 0 it removes the entry with the stored collectId from the collect adapter, and any other
 * status leaves the list alone.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.ActivityPKCollect;

public class PkCancelCollectCallback extends BookCollectStatusRequest {

    final ActivityPKCollect activity;

    final int collectId;

    public PkCancelCollectCallback(ActivityPKCollect activity, String bookId, int pkSource, int collectId) {
        super(bookId, pkSource);
        this.activity = activity;
        this.collectId = collectId;
    }

    @Override
    public void onResult(int statusCode, String statusMessage) {
        DialogManager.getInstance().dismiss();
        // In both cases a throttled toast shows the server's message, or a local failure or
        // success string when that message is empty.
        if (statusCode != 0) {
            ToastUtil.showThrottledToast(
                    TextUtils.isEmpty(statusMessage) ?
                            this.activity.getResources().getString(R.string.pk_cancel_collect_fail) :
                            statusMessage, 1000);
        } else {
            ActivityPKCollect.getCollectAdapter(this.activity).removeItem(collectId);
            ToastUtil.showThrottledToast(
                    TextUtils.isEmpty(statusMessage) ?
                            this.activity.getResources().getString(R.string.pk_cancel_collect_success) :
                            statusMessage, 1000);
        }
    }
}
