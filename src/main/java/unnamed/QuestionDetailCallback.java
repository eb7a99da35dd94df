/*
 * Handles the loaded details of one question for QuestionDetailActivity. Success and failure both
 * dismiss the shared loading dialog first. A parsed model then decides whether the activity's
 * refresh timer keeps running and which fragment fills fragment_container. Statuses "2" to "6"
 * each map to their own fragment, cached on the activity. A missing or detached fragment is
 * created with the model in its arguments and swapped in, while an attached one is updated in
 * place, except for status "6". Other statuses leave the screen unchanged.
 */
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

public class QuestionDetailCallback extends QuestionDetailTask {

    final QuestionDetailActivity activity;

    /**
     * questionId and modelClass are passed to QuestionDetailTask; the activity is what the
     * callbacks below update.
     */
    public QuestionDetailCallback(QuestionDetailActivity activity, String questionId,
                                  Class modelClass) {
        super(questionId, modelClass);
        this.activity = activity;
    }

    @Override
    protected void onFailure(String message, int code) {
        // A failure only closes the loading dialog, leaving the current fragment and timer as they
        // are.
        DialogManager.getInstance().dismiss();
    }

    @Override
    protected void onParsed(QuestionDetailModel model) {
        DialogManager.getInstance().dismiss();
        // A null model stops after the dialog is closed and keeps the current screen.
        if (model == null) {
            return;
        }

        // adopt is turned into text before comparing. Any value other than "2" stops the refresh
        // timer, for example adopt 1 gives "1" and stops it. Only "2" leaves the timer to the
        // status checks below.
        if (!"2".equals(model.adopt + "")) {
            if (QuestionDetailActivity.getRefreshTimer(activity) != null) {
                QuestionDetailActivity.stopRefreshTimer(activity);
            }
        }

        AppLog.logDebug(QuestionDetailActivity.getLogTag(), "status: " + model.status
                + ", " + UserManager.getInstance().getUid());

        switch (model.status) {
            case "2":
                // A new fragment is made when none is cached or the cached one is detached; its
                // arguments carry the model and the from_push flag.
                if (QuestionDetailActivity.getWaitFragment(activity) == null || QuestionDetailActivity.getWaitFragment(activity).isDetached()) {
                    QuestionDetailActivity.setWaitFragment(activity, new QuestionWaitFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", QuestionDetailActivity.isFromPush(activity));
                    QuestionDetailActivity.getWaitFragment(activity).setArguments(bundle);
                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state; such a change can then be lost if the activity is restored.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, QuestionDetailActivity.getWaitFragment(activity)).commitAllowingStateLoss();
                } else {
                    // An attached wait fragment is reused and only shown the new model.
                    QuestionDetailActivity.getWaitFragment(activity).showQuestionDetail(model);
                }
                // A nonzero timeout stops polling, while timeout 0 keeps the timer refreshing a
                // waiting question.
                if (model.timeout != 0 && QuestionDetailActivity.getRefreshTimer(activity) != null) {
                    QuestionDetailActivity.stopRefreshTimer(activity);
                }
                break;
            case "3":
                // Follows the same create-or-reuse rule as status "2", using the solving fragment.
                if (QuestionDetailActivity.getSolvingFragment(activity) == null || QuestionDetailActivity.getSolvingFragment(activity).isDetached()) {
                    QuestionDetailActivity.setSolvingFragment(activity, new QuestionSolvingFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", QuestionDetailActivity.isFromPush(activity));
                    QuestionDetailActivity.getSolvingFragment(activity).setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, QuestionDetailActivity.getSolvingFragment(activity)).commitAllowingStateLoss();
                } else {
                    QuestionDetailActivity.getSolvingFragment(activity).showQuestionDetail(model);
                }
                // As with status "2", polling stops only when the timeout is nonzero.
                if (model.timeout != 0 && QuestionDetailActivity.getRefreshTimer(activity) != null) {
                    QuestionDetailActivity.stopRefreshTimer(activity);
                }
                break;
            case "4":
                // Besides the model and from_push, the complete fragment's arguments carry the
                // show-evaluate and new-hot flags read from the activity.
                if (QuestionDetailActivity.getCompleteFragment(activity) == null || QuestionDetailActivity.getCompleteFragment(activity).isDetached()) {
                    QuestionDetailActivity.setCompleteFragment(activity, new QuestionCompleteFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putSerializable("show_question_evaluate", QuestionDetailActivity.isShowEvaluate(activity));
                    bundle.putSerializable("From_NewHotAdapter", QuestionDetailActivity.isFromNewHot(activity));
                    bundle.putBoolean("from_push", QuestionDetailActivity.isFromPush(activity));
                    QuestionDetailActivity.getCompleteFragment(activity).setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, QuestionDetailActivity.getCompleteFragment(activity)).commitAllowingStateLoss();
                } else {

                    // A reused fragment gets the current show-evaluate flag before the model,
                    // because its arguments were fixed when it was created. Status "4" has no
                    // timer step of its own.
                    QuestionDetailActivity.getCompleteFragment(activity).setShowEvaluate(QuestionDetailActivity.isShowEvaluate(activity));
                    QuestionDetailActivity.getCompleteFragment(activity).showQuestionDetail(model);
                }
                break;
            case "5":
                if (QuestionDetailActivity.getCloseFragment(activity) == null || QuestionDetailActivity.getCloseFragment(activity).isDetached()) {
                    QuestionDetailActivity.setCloseFragment(activity, new QuestionCloseFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", QuestionDetailActivity.isFromPush(activity));
                    QuestionDetailActivity.getCloseFragment(activity).setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, QuestionDetailActivity.getCloseFragment(activity)).commitAllowingStateLoss();
                } else {
                    // A reused close fragment is updated through bindQuestion rather than
                    // showQuestionDetail.
                    QuestionDetailActivity.getCloseFragment(activity).bindQuestion(model);
                }
                // Status "5" stops the timer whatever the timeout is.
                QuestionDetailActivity.stopRefreshTimer(activity);
                break;
            case "6":
                // Status "6" only installs a fragment when no usable one is cached.
                if (QuestionDetailActivity.getWaitSolveFragment(activity) == null || QuestionDetailActivity.getWaitSolveFragment(activity).isDetached()) {
                    QuestionDetailActivity.setWaitSolveFragment(activity, new QuestionWaitSolveFragment());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("question_detail", model);
                    bundle.putBoolean("from_push", QuestionDetailActivity.isFromPush(activity));
                    QuestionDetailActivity.getWaitSolveFragment(activity).setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, QuestionDetailActivity.getWaitSolveFragment(activity)).commitAllowingStateLoss();
                }
                break;
            // Unknown statuses change nothing on screen.
            default:
                break;
        }
    }
}
