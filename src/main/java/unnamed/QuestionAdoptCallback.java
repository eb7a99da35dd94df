/*
 * Handles the adoption request's outcome. Both paths close the shared loading dialog first;
 * success then broadcasts a list refresh, and failure shows the network-busy message.
 */
package unnamed;

import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.MyQuestionListFragment;
import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * After the adoption is taken the question list refreshes and the detail reloads.
 */
public class QuestionAdoptCallback implements ResultCallback {
    final QuestionCompleteFragment fragment;

    public QuestionAdoptCallback(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        DialogManager.getInstance().dismiss();
        MyQuestionListFragment.sendRefreshBroadcast();
        // The fragment may be detached by the time the reply arrives, and then only the broadcast
        // runs. The cast needs the host to be QuestionDetailActivity.
        if (fragment.getActivity() != null) {
            QuestionDetailActivity.reloadQuestion((QuestionDetailActivity) fragment.getActivity());
        }
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }
}
