/*
 * Reports a question to the server, sending the question id, a target id and a reason. getParams
 * builds the JSON body from ApiConstants keys, encrypts it and returns it under
 * ApiConstants.parameterKey. onResponse gives success to the inherited listener when the code
 * equals ApiConstants.zeroString. Otherwise it dismisses the shared dialog and toasts the server
 * message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionReportTask extends BaseRequestTask {

    private String questionId;
    private String targetId;
    private String reason;

    public QuestionReportTask() {
        super(ApiConstants.failQuesUrl);
    }

    public void setQuestionId(String question_id) {
        this.questionId = question_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is created before the try, so after a JSON or encryption error the listener is
        // told and an empty map is still returned, where the cancel and reward tasks return null.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            jsonObject
                    .put(ApiConstants.tokenKey,
                            YGTApplication.getInstance().getStoredUuid());
            // A setter left uncalled keeps its field null, and JSONObject.put with a null value
            // removes the key, so that field is left out of the body.
            jsonObject.put("q_id", questionId);
            jsonObject.put("tid", targetId);
            jsonObject.put("reason", reason);
            map.put(ApiConstants.parameterKey, DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        // The body is logged before parsing, so even a malformed reply is recorded.
        AppLog.logDebug("QuestionTouSuTask", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject
                    .optString(ApiConstants.codeKey);
            if (ApiConstants.zeroString.equals(code)) {
                if (listener != null) {
                    listener.onSuccess(code, action);
                }
            } else {
                DialogManager.getInstance().dismiss();
                // 其他出错
                ToastUtil.showShortToast(jsonObject.optString(ApiConstants.messageKey));
            }
        } catch (Exception e) {
            // Only a malformed body reaches the listener's onError; a non-zero code never notifies
            // the listener.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

}
