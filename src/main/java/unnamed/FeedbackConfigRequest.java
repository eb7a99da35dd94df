/*
 * Requests the label list for one feedback type and passes it to the subclass through onLabels.
 * getJsonParams adds the type to the base parameters, and onMessage parses the reply as a JSON
 * array of strings.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the labels of one feedback kind's type grid (feedback/config) and hands them to the screen.
 */
public abstract class FeedbackConfigRequest extends GsonRequestTask {
    final String feedbackType;

    public FeedbackConfigRequest(String feedbackType) {
        super(ApiConstants.baseUrl + "feedback/config");
        this.feedbackType = feedbackType;
    }

    protected abstract void onLabels(List<String> labels);

    @Override
    public JSONObject getJsonParams() {
        JSONObject object = super.getJsonParams();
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
            // If the reply is not a JSON array, or an element can't be read as a string, the
            // exception is only printed and onLabels is not called.
            JSONArray array = new JSONArray(msg);
            for (int i = 0; i < array.length(); i++) {
                labels.add(array.getString(i));
            }
            onLabels(labels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
