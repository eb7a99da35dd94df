/*
 * Dialog cancel listener that passes a cancellation of its dialog straight on to the held
 * LoadMaterialTask by calling its cancel method.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.MyMaterialActivity;

// 取消任务监听器
public class CancelTaskListener implements DialogInterface.OnCancelListener {
  final MyMaterialActivity activity;
  final LoadMaterialTask task;

  public CancelTaskListener(MyMaterialActivity activity, LoadMaterialTask task) {
    this.activity = activity;
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    task.cancel();
  }
}
