/*
 * Click handler that dismisses the AlertDialog it was built with and does nothing else.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.fragments.QuestionWaitFragment;

public class DismissDialogClickListener implements View.OnClickListener {
    public DismissDialogClickListener(QuestionWaitFragment fragment, AlertDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    final QuestionWaitFragment fragment;
    final AlertDialog dialog;
}
