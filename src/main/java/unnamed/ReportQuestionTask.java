/*
 * Posts an encrypted report on a question, carrying the question id and a report type, and tells
 * the user the outcome with a toast. Set both values through the setters before request(), since
 * getParams reads them only when Volley builds the body.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReportQuestionTask extends BaseRequest {

    /**
     * Candidate values for setType; the string itself is sent as "type".
     */
    public static String REPORT_TYPE_1 = "1";
    public static String REPORT_TYPE_2 = "2";
    public static String REPORT_TYPE_3 = "3";
    public static String REPORT_TYPE_4 = "4";

    private String questionId;

    private String type;

    public ReportQuestionTask(Activity activity){
        super(ApiConstants.reportQuestionUrl);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Map<String, String> getParams() {
        // Android's JSONObject.put drops a key whose value is null, so an unset question id or
        // type is simply missing from the payload.
        Map<String, String> postMap = new HashMap<String, String>();
        try {
            JSONObject pjObj = new JSONObject();
            pjObj.put(ApiConstants.versionKey, ApiConstants.appVersion);
            pjObj.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            pjObj.put("q_id", questionId);
            pjObj.put("type", type);
            String postString = pjObj.toString();
            postMap.put(ApiConstants.parameterKey, DesCrypto.encrypt(postString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postMap;
    }

    @Override
    public void onError(VolleyError error) {
        ErrorMessages.showNetworkBusy();
    }

    @Override
    public void onResponse(String response) {
        AppLog.logDebug("ReportQuestionTask", response);
        try {
            JSONObject resultObj = new JSONObject(response);
            String statusCode = resultObj.optString(ApiConstants.codeKey);
            // Success shows a fixed toast. Any other code shows the server's msg text, which is
            // empty when msg is absent.
            if (ApiConstants.zeroString.equals(statusCode)) {
                ToastUtil.showShortToast("举报成功");

            } else {
                ToastUtil.showShortToast(resultObj.optString(ApiConstants.messageKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showNetworkBusy();
        }
    }
}
