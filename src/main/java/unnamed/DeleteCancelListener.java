/*
 * Cancel handler of the delete dialog: it only dismisses the given AlertDialog and leaves the
 * adapter's data unchanged.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button: closes the dialog and deletes nothing.
 */
class DeleteCancelListener implements View.OnClickListener {
  final MicroGuidanceAdapter owner;
  
final AlertDialog dialog;
  
  DeleteCancelListener(MicroGuidanceAdapter adapter , AlertDialog dialog) {
    this.owner = adapter;
  this.dialog = dialog;
  
  }
  
  public void onClick(View view) {
    dialog.dismiss();
  }
}
