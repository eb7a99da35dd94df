/*
 * Sends the chosen grade to the server and reports whether a toast should be shown. getJsonParams
 * adds the grade to the parent's JSON parameters, and onMessage reduces the reply to a single
 * boolean passed to onResult.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 年级设置请求
 */
public class GradeSettingTask extends GsonRequestTask {

    private static final String TAG = GradeSettingTask.class.getSimpleName();
    private int grade;

    public GradeSettingTask(int grade) {
        super(ApiConstants.needCardToastUrl);
        this.grade = grade;
    }

    @Override
    public void onMessage(String msg) {

        try {
            AppLog.logDebug(TAG, TAG + " : " + msg);
            JSONObject jsonObject = new JSONObject(msg);
            // A reply without a "toast" field yields false, the same result as unparseable JSON in
            // the catch below.
            onResult(jsonObject.optBoolean("toast", false));
        } catch (JSONException e) {
            e.printStackTrace();
            onResult(false);
        }
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject jsonObject = super.getJsonParams();
        try {
            // The grade is added to whatever object the parent builds; if the put fails, that
            // object is returned without it.
            jsonObject.put("grade", grade);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
