package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button: closes the dialog and deletes nothing.
 */
class DialogDismissListener3 implements View.OnClickListener {
  final MicroGuidanceAdapter owner;
  
final AlertDialog dialog;
  
  DialogDismissListener3(MicroGuidanceAdapter adapter , AlertDialog dialog) {
    this.owner = adapter;
  this.dialog = dialog;
  
  }
  
  public void onClick(View view) {
    dialog.dismiss();
  }
}
