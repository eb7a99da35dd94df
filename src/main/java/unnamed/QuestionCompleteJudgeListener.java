/*
 * Header listener for the answered page that hands its one callback to the fragment's static
 * openEvaluationOf.
 */
package unnamed;

import com.dranetra.fragments.QuestionCompleteFragment;
import com.dranetra.views.QuestionCompleteHeadView;

/**
 * The header's "evaluate" opens the evaluation page.
 */
public class QuestionCompleteJudgeListener implements QuestionCompleteHeadView.OnCompleteHeadListener {
    final QuestionCompleteFragment fragment;

    public QuestionCompleteJudgeListener(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvaluateAdd() {
        // No state is checked here, so each tap reaches openEvaluationOf.
        QuestionCompleteFragment.openEvaluationOf(fragment);
    }
}
