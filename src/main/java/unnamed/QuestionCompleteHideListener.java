/*
 * Holds the adopt confirmation dialog it closes. The fragment is stored but not read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Cancel of the adopt confirmation: closes it.
 */
public class QuestionCompleteHideListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;
    final Dialog dialog;

    public QuestionCompleteHideListener(QuestionCompleteFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closing here sends no adoption, unlike the confirm button's listener.
        dialog.dismiss();
    }
}
