/*
 * Sets a reward on a question. getParams sends the version, the stored uuid as token, the numeric
 * q_id and the credit as encrypted JSON in the "parameter" field. onResponse passes whatever code
 * the server returns to the listener, so success or failure is judged there.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionRewardTask extends BaseRequestTask {

    // 问题编号
    private long questionId;
    // 赏金
    private String credit;

    public QuestionRewardTask() {
        super(ApiConstants.questionRewardUrl);
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            // questionId is a long, so an unset id goes out as 0.
            json.put("q_id", questionId);
            json.put("credit", credit);
            params = new HashMap<String, String>();
            params.put("parameter",
                    DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            // Returning null after reporting the exception means no partial parameters are handed
            // back.
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The trace is printed before forwarding, so the network failure is logged even with no
        // listener.
        error.printStackTrace();
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug("QuestionRewardTask", "response:" + response);
            // The reply's code goes to the listener; a malformed reply reaches onError.
            String code = new JSONObject(response).getString("code");
            if (listener != null) {
                // Any code, zero or not, arrives through onSuccess, and the listener must compare
                // it itself.
                listener.onSuccess(code, action);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
