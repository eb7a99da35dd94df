package unnamed;

import android.view.View;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * The title's button while the answer awaits adoption: rejects it.
 */
public class QuestionCompleteFirstClickListener implements View.OnClickListener {
    final QuestionCompleteFragment fragment;

    public QuestionCompleteFirstClickListener(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        QuestionCompleteFragment.rejectQuestionOf(fragment);
    }
}
