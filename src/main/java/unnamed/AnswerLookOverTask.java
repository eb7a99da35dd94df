/*
 * Sends an answer id to the look-over endpoint and hands the reply's code to the listener.
 * getParams puts version, stored token and a_id into a JSON object, encrypts it with DesCrypto and
 * stores it under the single parameter key. onResponse parses the reply and passes only its code
 * string, with action 0.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnswerLookOverTask extends BaseRequestTask {
    private String answerId;

    public AnswerLookOverTask() {
        super(ApiConstants.answerLookOverUrl);
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(ApiConstants.versionKey, ApiConstants.appVersion);
            paramsJson.put("token", YGTApplication.getInstance().getStoredUuid());
            // Concatenating with an empty string turns an unset answerId into the text "null", so
            // the key is always sent.
            paramsJson.put("a_id", "" + answerId);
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
        AppLog.logDebug("AnswerlookoverTask", response);
        try {
            JSONObject resultJson = new JSONObject(response);
            if (listener != null) {
                // A reply without a code field gives an empty string here, which is still reported
                // through onSuccess.
                listener.onSuccess(resultJson.optString(ApiConstants.codeKey), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
