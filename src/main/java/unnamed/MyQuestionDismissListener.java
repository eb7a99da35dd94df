/*
 * Keeps the fragment and dialog from construction. onClick only dismisses the dialog, with no
 * delete and no change to the question list.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.fragments.MyQuestionListFragment;

/**
 * Cancel of the delete dialog: closes it.
 */
public class MyQuestionDismissListener implements View.OnClickListener {
    final MyQuestionListFragment fragment;
    final AlertDialog dialog;

    public MyQuestionDismissListener(MyQuestionListFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
