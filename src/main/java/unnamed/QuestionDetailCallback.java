package unnamed;

import android.os.Bundle;

import com.dranetra.R;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.fragments.QuestionCloseFragment;
import com.dranetra.fragments.QuestionCompleteFragment;
import com.dranetra.fragments.QuestionSolvingFragment;
import com.dranetra.fragments.QuestionWaitFragment;
import com.dranetra.fragments.QuestionWaitSolveFragment;
import com.dranetra.model.QuestionDetailModel;

/**
 * Shows the fragment that matches model.status and decides whether the polling timer keeps
 * running.
 */
public class QuestionDetailCallback extends QuestionDetailTask {

    final QuestionDetailActivity activity;

    public QuestionDetailCallback(QuestionDetailActivity activity, String questionId,
                                  Class modelClass) {
        super(questionId, modelClass);
        this.activity = activity;
    }

    @Override
    protected void onFailure(String message, int code) {
        // A failure only hides the loading dialog. The current fragment and the timer stay as they
        // are.
        DialogManager.getInstance().dismiss();
    }

    @Override
    protected void onParsed(QuestionDetailModel model) {
        DialogManager.getInstance().dismiss();
        // A null model changes nothing beyond the dialog already dismissed.
        if (model == null) {
            return;
        }

        // adopt is concatenated into a string, so any type compares. Polling stops unless adopt is
        // "2".
        if (!"2".equals(model.adopt + "")) {
            if (activity.getRefreshTimer() != null) {
                activity.stopRefreshTimer();
            }
        }

        AppLog.logDebug(QuestionDetailActivity.getClassTag(), "status: " + model.status
                + ", " + User2.getInstance().getUid());

        // Each status has its own fragment. It is built once and then refreshed in place, and
        // rebuilt only when null or detached. Unknown statuses leave the screen unchanged.
        switch (model.status) {
            case "2":
                if (activity.getWaitFragment() == null || activity.getWaitFragment().isDetached()) {
                    activity.setWaitFragment(new QuestionWaitFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", activity.isFromPush());
                    activity.getWaitFragment().setArguments(bundle);
                    // commitAllowingStateLoss lets the swap happen even after onSaveInstanceState.
                    // The change may then be lost when the state is restored.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, activity.getWaitFragment()).commitAllowingStateLoss();
                } else {
                    activity.getWaitFragment().showQuestionDetail(model);
                }
                // In this state, a nonzero timeout also ends polling.
                if (model.timeout != 0 && activity.getRefreshTimer() != null) {
                    activity.stopRefreshTimer();
                }
                break;
            case "3":
                if (activity.getSolvingFragment() == null || activity.getSolvingFragment().isDetached()) {
                    activity.setSolvingFragment(new QuestionSolvingFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", activity.isFromPush());
                    activity.getSolvingFragment().setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, activity.getSolvingFragment()).commitAllowingStateLoss();
                } else {
                    activity.getSolvingFragment().showQuestionDetail(model);
                }
                if (model.timeout != 0 && activity.getRefreshTimer() != null) {
                    activity.stopRefreshTimer();
                }
                break;
            case "4":
                if (activity.getCompleteFragment() == null || activity.getCompleteFragment().isDetached()) {
                    activity.setCompleteFragment(new QuestionCompleteFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    // Only the complete fragment also gets the evaluate and new-hot flags.
                    bundle.putSerializable("show_question_evaluate", activity.isShowEvaluate());
                    bundle.putSerializable("From_NewHotAdapter", activity.isFromNewHot());
                    bundle.putBoolean("from_push", activity.isFromPush());
                    activity.getCompleteFragment().setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, activity.getCompleteFragment()).commitAllowingStateLoss();
                } else {

                    // A reused fragment gets the current evaluate flag before the detail is
                    // redrawn.
                    activity.getCompleteFragment().setShowEvaluate(activity.isShowEvaluate());
                    activity.getCompleteFragment().showQuestionDetail(model);
                }
                break;
            case "5":
                if (activity.getCloseFragment() == null || activity.getCloseFragment().isDetached()) {
                    activity.setCloseFragment(new QuestionCloseFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", activity.isFromPush());
                    activity.getCloseFragment().setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, activity.getCloseFragment()).commitAllowingStateLoss();
                } else {
                    activity.getCloseFragment().bindQuestion(model);
                }
                // Closed is final here, so polling stops without the null check used in the other
                // branches.
                activity.stopRefreshTimer();
                break;
            case "6":
                // Status 6 only builds the fragment. An existing one is not refreshed with the new
                // model.
                if (activity.getWaitSolveFragment() == null || activity.getWaitSolveFragment().isDetached()) {
                    activity.setWaitSolveFragment(new QuestionWaitSolveFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", activity.isFromPush());
                    activity.getWaitSolveFragment().setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, activity.getWaitSolveFragment()).commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }
}
