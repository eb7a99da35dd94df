/*
 * Dialog button listener that first dismisses the dialog and then passes the same view to the
 * wrapped listener. That listener must be non-null, or the call fails after the dismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import extend.rong.fragment.StudentConversationListFragment;

public class DismissDialogAndRunListener implements View.OnClickListener {
  final StudentConversationListFragment fragment;
  final AlertDialog dialog;
  final View.OnClickListener listener;
  
  public DismissDialogAndRunListener(StudentConversationListFragment fragment, AlertDialog dialog, View.OnClickListener listener) {
    this.fragment = fragment;
    this.dialog = dialog;
    this.listener = listener;
  }
  
  public void onClick(View v) {
    this.dialog.dismiss();
    this.listener.onClick(v);
  }
}
