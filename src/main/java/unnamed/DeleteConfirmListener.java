/*
 * Handles the confirm button of the delete dialog. It closes the dialog, wraps the row's tutor id
 * in a TextHolder and posts it on the RongContext event bus, where subscribers act on it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import io.rong.imkit.RongContext;

class DeleteConfirmListener implements View.OnClickListener {
  final MicroGuidanceAdapter owner;
  
final AlertDialog dialog;
  
final String tutorId;
  
  DeleteConfirmListener(MicroGuidanceAdapter adapter , AlertDialog dialog , String tutorId) {
    this.owner = adapter;
  this.dialog = dialog;
  this.tutorId = tutorId;
  
  }
  
  public void onClick(View view) {
    dialog.dismiss();
    TextHolder textHolder = new TextHolder();
    textHolder.text = tutorId;
    RongContext.getInstance().getEventBus().post(textHolder);
  }
}
