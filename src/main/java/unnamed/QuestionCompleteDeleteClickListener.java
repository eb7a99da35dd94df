/*
 * Click handler bound to one dialog and its fragment. It confirms an adoption, not a deletion.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Confirm of the adopt confirmation: closes it and sends the adoption.
 */
public class QuestionCompleteDeleteClickListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;
    final Dialog dialog;

    public QuestionCompleteDeleteClickListener(QuestionCompleteFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so the button can't be tapped again while the adoption is
        // sent.
        dialog.dismiss();
        QuestionCompleteFragment.submitAdoptOf(fragment);
    }
}
