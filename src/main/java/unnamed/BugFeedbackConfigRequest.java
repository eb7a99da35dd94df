/*
 * Stores the labels fetched for the given feedback type on the bug feedback screen, then builds
 * its recycler view.
 */
package unnamed;

import com.dranetra.activity.BugFeedBackActivity;

import java.util.List;

/**
 * Shows the bug feedback screen's type labels.
 */
public class BugFeedbackConfigRequest extends FeedbackConfigRequest {
    final BugFeedBackActivity activity;

    public BugFeedbackConfigRequest(BugFeedBackActivity activity, String feedbackType) {
        super(feedbackType);
        this.activity = activity;
    }

    @Override
    protected void onLabels(List<String> labels) {
        // Stored first, so the initialisation on the next line finds them.
        BugFeedBackActivity.setPictureList(activity, labels);
        BugFeedBackActivity.accessInitRecyclerView(activity);
    }
}
