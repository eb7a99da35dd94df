package unnamed;

import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * The title's button after adoption (when complaints are allowed): opens the complaint dialog.
 */
public class QuestionCompleteSecondClickListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;

    public QuestionCompleteSecondClickListener(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        QuestionCompleteFragment.showComplaintDialogOf(fragment);
    }
}
