/*
 * Holds the complaint dialog it closes. The fragment field is kept but not used here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Cancel of the complaint dialog: closes it.
 */
public class QuestionCompleteDismissListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;
    final Dialog dialog;

    public QuestionCompleteDismissListener(QuestionCompleteFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing sends no complaint and fires no cancel listener.
        dialog.dismiss();
    }
}
