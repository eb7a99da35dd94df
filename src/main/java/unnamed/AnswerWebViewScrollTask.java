/*
 * Reports a question id and a uuid to the server and hands the reply's code string to the listener
 * with action 1. getParams packs version, stored token, q_id and uuid into JSON, encrypts it with
 * DesCrypto and stores it under the parameter key. onResponse parses the reply, logs the code and
 * forwards it. Network errors and parse failures both reach listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnswerWebViewScrollTask extends BaseRequestTask {
    private String questionId;
    private String uuid;

    public AnswerWebViewScrollTask() {
        super(ApiConstants.photoProblemClickUrl);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(ApiConstants.versionKey, ApiConstants.appVersion);
            paramsJson.put("token", YGTApplication.getInstance().getStoredUuid());
            // questionId is put as it is, so an unset id leaves q_id out, because JSONObject.put
            // with a null value removes the key.
            paramsJson.put("q_id", questionId);
            paramsJson.put("uuid",uuid);
            String paramString = DesCrypto.encrypt(paramsJson.toString());
            params.put(ApiConstants.parameterKey, paramString);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        AppLog.logDebug("AnswerWebViewScrollTask", response);
        try {
            JSONObject resultJson = new JSONObject(response);
            // A missing code comes back as an empty string and is still forwarded as a success.
            String code = resultJson.optString(ApiConstants.codeKey);
            AppLog.logDebug("AnswerWebViewScrollTask", "code :" + code);
            if (listener != null) {
                listener.onSuccess(code, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
