/*
 * Click listener tied to one dialog; each click closes it, while the AskTea-style activity
 * reference it holds plays no part in the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.MyMaterialActivity;

// 关闭对话框监听器
public class NicknameCancelListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  /**
   * Set once in the constructor, so each listener instance closes only this dialog.
   */
  final Dialog dialog;

  public NicknameCancelListener(MyMaterialActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Only dismisses; nothing is saved.
    this.dialog.dismiss();
  }
}
