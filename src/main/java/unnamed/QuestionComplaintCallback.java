/*
 * Handles the complaint request's outcome. Both paths close the loading dialog, and failure shows
 * the network-busy message.
 */
package unnamed;

import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * After the complaint is taken the notes dialog shows and the detail reloads.
 */
public class QuestionComplaintCallback implements ResultCallback {
    final QuestionCompleteFragment fragment;

    public QuestionComplaintCallback(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        DialogManager.getInstance().dismiss();
        // Nothing is shown if the fragment is detached. Otherwise the notes dialog opens with a
        // null argument before the question reloads.
        if (fragment.getActivity() != null) {
            QuestionCompleteFragment.showNotesDialogOf(fragment, null);
            QuestionDetailActivity.reloadQuestion((QuestionDetailActivity) fragment.getActivity());
        }
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }
}
