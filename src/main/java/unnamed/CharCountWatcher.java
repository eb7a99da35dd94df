/*
 * Text watcher that keeps a counter view showing how many characters the edit field holds against
 * a fixed limit of 25, refreshing it after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.activity.MyMaterialActivity;

// 字符计数监听器
public class CharCountWatcher implements TextWatcher {
  final MyMaterialActivity activity;
  final EditText editText;
  final TextView counterView;

  public CharCountWatcher(
      MyMaterialActivity activity, EditText editText, TextView counterView) {
    this.activity = activity;
    this.editText = editText;
    this.counterView = counterView;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The text is trimmed before counting, so leading and trailing spaces are not counted: "  ab "
    // shows "2/25".
    String currentText = editText.getText().toString().trim();
    // length() counts UTF-16 chars, and the counter only displays the value without limiting
    // input.
    counterView.setText(String.valueOf(currentText.length()) + "/25");
  }
}
