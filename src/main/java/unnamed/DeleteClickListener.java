/*
 * Forwards a click on a row's delete area to the adapter, which opens the confirmation dialog.
 */
package unnamed;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
  final MicroGuidanceAdapter owner;
  
  DeleteClickListener(MicroGuidanceAdapter adapter) {
    this.owner = adapter;
  
  }
  
  public void onClick(View view) {
    this.owner.showDeleteDialog(view);
  }
}
