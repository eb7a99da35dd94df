/*
 * Handles the result of deleting a question from the waiting screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dranetra.R;
import com.dranetra.fragments.MyQuestionListFragment;
import com.dranetra.fragments.QuestionWaitFragment;

public class QuestionDeleteCallback implements ResultCallback {
    public QuestionDeleteCallback(QuestionWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        // On error it closes the progress dialog and shows a network-busy message.
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }

    @Override
    public <T> void onSuccess(T response, int action) {
        // On success it ignores the response, toasts, and returns RESULT_CANCELED with
        // INTENT_QUESTION_DELE set to true. It then sends the question-list refresh broadcast and
        // finishes the activity.
        ToastUtil.showShortToast(fragment.getResources()
                .getText(R.string.toast_detail_cancel_succeed).toString());
        final Intent intent = new Intent();
        intent.putExtra("INTENT_QUESTION_DELE", true);
        this.fragment.getActivity().setResult(Activity.RESULT_CANCELED, intent);
        MyQuestionListFragment.sendRefreshBroadcast();
        this.fragment.getActivity().finish();
    }

    final QuestionWaitFragment fragment;
}
