/*
 * Editor action listener for a nickname field: when the keyboard's Done action fires, it passes
 * the trimmed text to the activity's modifyNickname and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.activity.MyMaterialActivity;

public class EditTextDoneListener implements TextView.OnEditorActionListener {

  final MyMaterialActivity activity;
  final EditText editText;
  final Dialog dialog;

  public EditTextDoneListener(MyMaterialActivity activity, EditText editText, Dialog dialog) {
    this.activity = activity;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // Only the done action is handled; other actions are ignored.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // Surrounding spaces are dropped, but an empty result is still passed on.
      String newName = editText.getText().toString().trim();
      activity.modifyNickname(newName);
      dialog.dismiss();
    }
    // Returns false even after handling Done, so the action is not reported as consumed.
    return false;
  }
}
