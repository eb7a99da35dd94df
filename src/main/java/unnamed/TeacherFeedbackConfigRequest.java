package unnamed;

import com.dranetra.activity.TeacherFeedBackActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the labels of one feedback kind's type grid (feedback/config) and shows them.
 */
public class TeacherFeedbackConfigRequest extends GsonRequestTask {
    final TeacherFeedBackActivity activity;
    final String feedbackType;

    public TeacherFeedbackConfigRequest(TeacherFeedBackActivity activity, String feedbackType) {
        super(ApiConstants.baseUrl + "feedback/config");
        this.activity = activity;
        this.feedbackType = feedbackType;
    }

    @Override
    public org.json.JSONObject getJsonParams() {
        org.json.JSONObject object = super.getJsonParams();
        try {
            object.put("type", feedbackType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected void onMessage(String msg) {
        try {
            List<String> labels = new ArrayList<String>();
            JSONArray array = new JSONArray(msg);
            for (int i = 0; i < array.length(); i++) {
                labels.add(array.getString(i));
            }
            TeacherFeedBackActivity.setPictureList(activity, labels);
            TeacherFeedBackActivity.accessInitRecyclerView(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
