/*
 * Each instance adds its result to the activity's shared upload list, and the one whose addition
 * brings the list to the picture count sends the feedback; a failure closes the progress dialog
 * and asks the user to retry.
 */
package unnamed;

import com.dranetra.activity.BugFeedBackActivity;

/**
 * Uploads one feedback picture; once every picture's url is back, sends the feedback.
 */
public class BugPictureUploadRequest extends ImageUploadTask {
    final BugFeedBackActivity activity;

    public BugPictureUploadRequest(BugFeedBackActivity activity, String picturePath, String environment) {
        super(picturePath, environment);
        this.activity = activity;
    }

    @Override
    protected void onResult(Object result) {
        BugFeedBackActivity.getUploadList(activity).add(result);
        // Counts rather than tracking which picture finished: with three pictures, the third
        // result to arrive sends the feedback in whatever order they complete, and a failed upload
        // adds nothing to the list.
        if (BugFeedBackActivity.getUploadList(activity).size() == BugFeedBackActivity.getPictureView(activity).getDataList().size()) {
            BugFeedBackActivity.accessSendFeedbackRequest(activity);
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        // The progress dialog is closed before the message dialog shows.
        DialogManager.getInstance().dismiss();
        BugFeedBackActivity.accessShowMessageDialog(activity, "意见反馈提交失败，请重试");
    }
}
