/*
 * Links the cancelling of a dialog to stopping the activity's pending request, which it fetches
 * through a static accessor on RejectQuestActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RejectQuestActivity;

/**
 * 对话框取消时取消驳回请求
 */
public class RejectQuestCancelListener implements DialogInterface.OnCancelListener {
    final RejectQuestActivity activity;

    public RejectQuestCancelListener(RejectQuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // getRejectRequest is read twice; when it returns null, nothing is cancelled.
        if (RejectQuestActivity.getRejectRequest(activity) != null) {
            RejectQuestActivity.getRejectRequest(activity).cancel();
        }
    }
}
