/*
 * Click listener that closes its dialog and then has the activity run bindViews to repopulate its
 * views.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.MyMaterialActivity;

// 关闭对话框后调用 bindViews 的监听器
public class DialogDismissAndRefreshListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;

  public DialogDismissAndRefreshListener(MyMaterialActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The dismiss comes first, so bindViews runs after the dialog is already gone.
    this.dialog.dismiss();
    this.activity.bindViews();
  }
}
