/*
 * Holds the RegisterTask passed in at construction and calls its cancel method from onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.SelectGradeActivity;

/**
 * 对话框取消时取消选择年级的提交任务
 */
public class SelectGradeCancelListener implements DialogInterface.OnCancelListener {
    final SelectGradeActivity activity;
    final RegisterTask task;

    public SelectGradeCancelListener(SelectGradeActivity activity, RegisterTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // A null task is accepted, and cancelling the dialog then does nothing.
        if (task != null) {
            task.cancel();
        }
    }
}
