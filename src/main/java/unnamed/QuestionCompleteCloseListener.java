/*
 * Click handler that holds the dialog it closes. The fragment reference is kept but never read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * "Got it" of the notes dialog: closes it.
 */
public class QuestionCompleteCloseListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;
    final Dialog dialog;

    public QuestionCompleteCloseListener(QuestionCompleteFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss only closes the dialog and does not fire its cancel listener.
        dialog.dismiss();
    }
}
