/*
 * One instance runs for each picture, and all of them share the activity's upload list as the
 * count of finished uploads.
 */
package unnamed;

import com.dranetra.activity.TeacherFeedBackActivity;

/**
 * Uploads one feedback picture; once every picture's url is back, sends the feedback.
 */
public class TeacherPictureUploadRequest extends ImageUploadTask {
    final TeacherFeedBackActivity activity;

    public TeacherPictureUploadRequest(TeacherFeedBackActivity activity, String picturePath, String environment) {
        super(picturePath, environment);
        this.activity = activity;
    }

    @Override
    protected void onResult(Object result) {
        TeacherFeedBackActivity.getUploadList(activity).add(result);
        // The feedback goes out when the counts match; with three pictures, the third result makes
        // 3 equal 3, and an extra result would make 4, which sends nothing.
        if (TeacherFeedBackActivity.getUploadList(activity).size() == TeacherFeedBackActivity.getPictureView(activity).getDataList().size()) {
            TeacherFeedBackActivity.accessSendFeedbackRequest(activity);
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        // A failure closes the progress dialog and shows the error, and results already added stay
        // in the upload list.
        DialogManager.getInstance().dismiss();
        TeacherFeedBackActivity.accessShowMessageDialog(activity, "意见反馈提交失败，请重试");
    }
}
