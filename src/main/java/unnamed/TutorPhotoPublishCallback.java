/*
 * Handles the publish result for a tutoring request. A nonzero status closes the progress dialog
 * and shows the server message or a network-busy text, leaving the publish screen open; status 0
 * remembers the grade, opens the conversation with the new tutor and group ids, and closes the
 * publish screen.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.TutorPublishActivity;
import com.dranetra.chat.activity.TutorConversationActivity;
import com.dranetra.model.TutorPubModel;

public class TutorPhotoPublishCallback extends TutorPhotoPublishTask {
    final TutorPublishActivity activity;
    final String grade;

    public TutorPhotoPublishCallback(TutorPublishActivity activity, String grade) {
        super();
        this.activity = activity;
        this.grade = grade;
    }

    protected void onPublished(TutorPubModel tutorPubModel, int status, String message) {
        DialogManager.getInstance().dismiss();
        if (status != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(message) ? this.activity.getString(R.string.chongzhika_network_busy) : message);
            return;
        }
        // The grade is stored before the conversation opens, under the fixed key tutor_pub_grade.
        PreferenceStore.putStringPref("tutor_pub_grade", this.grade);
        Intent intent = new Intent(this.activity, TutorConversationActivity.class);
        intent.putExtra("tutor_id", tutorPubModel.tutor_id);
        intent.putExtra("group_id", tutorPubModel.group_id);
        // Empty text or an empty image path is left out of the intent, so the conversation screen
        // finds no extra rather than an empty string.
        if (!TextUtils.isEmpty(TutorPublishActivity.getContentText(this.activity))) {
            intent.putExtra("content", TutorPublishActivity.getContentText(this.activity));
        }
        if (!TextUtils.isEmpty(TutorPublishActivity.getImageFilePath(this.activity))) {
            intent.putExtra("image_path", TutorPublishActivity.getImageFilePath(this.activity));
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
