/*
 * Hands the feedback type to FeedbackConfigRequest and, when labels arrive, stores them on the
 * activity and then initialises its recycler view in that order.
 */
package unnamed;

import com.dranetra.activity.TeacherFeedBackActivity;

import java.util.List;

/**
 * Shows the teacher feedback screen's type labels.
 */
public class TeacherFeedbackConfigRequest extends FeedbackConfigRequest {
    final TeacherFeedBackActivity activity;

    public TeacherFeedbackConfigRequest(TeacherFeedBackActivity activity, String feedbackType) {
        super(feedbackType);
        this.activity = activity;
    }

    @Override
    protected void onLabels(List<String> labels) {
        TeacherFeedBackActivity.setPictureList(activity, labels);
        TeacherFeedBackActivity.accessInitRecyclerView(activity);
    }
}
