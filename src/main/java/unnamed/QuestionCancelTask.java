/*
 * Asks the server to delete a question by its numeric id and reports the outcome to the inherited
 * listener. getParams builds a JSON body with the version, the stored uuid as token and q_id,
 * encrypts it, and sends it as the single "parameter" form field. onResponse treats
 * ApiConstants.zeroString as success. Otherwise it dismisses the shared dialog and toasts the
 * server message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionCancelTask extends BaseRequestTask {

    /**
     * Stays 0 when setQuestionId is not called, and 0 is then sent as q_id.
     */
    private long questionId;

    public QuestionCancelTask() {
        super(ApiConstants.questionDeleteUrl);
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("q_id", questionId);
            params = new HashMap<String, String>();
            params.put("parameter",
                    DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            // The listener has already been told of the failure, and null is returned in place of
            // a partial map.
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug("QuestionCancelTask", "response:" + response);
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            if (ApiConstants.zeroString.equals(code)) {
                if (listener != null) {
                    listener.onSuccess(code, action);
                }
            }else {
                // In this branch the listener is not called; the user only sees the toast.
                DialogManager.getInstance().dismiss();
                // 其他出错
                ToastUtil.showShortToast(json.optString(ApiConstants.messageKey));
            }
        } catch (Exception e) {
            // Only an unparseable body or a thrown call reaches here, because optString does not
            // throw for a missing code.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

}
