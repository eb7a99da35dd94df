/*
 * Click handler that closes the dialog it was built with when its view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.MyMaterialActivity;

// 取消操作监听器
public class QuitLoginTipCancelListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;

  /**
   * The dialog must be non-null, since onClick dismisses it with no check.
   */
  public QuitLoginTipCancelListener(MyMaterialActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Only dismisses; nothing is saved.
    this.dialog.dismiss();
  }
}
