/*
 * Submits an adopt decision on a question's answer. The setters fill question id, answer id, adopt
 * flag, reason and optional reason text, and getParams encrypts them with version and stored token
 * into the ApiConstants.parameterKey field. On the zero code, onResponse calls the listener with
 * the code and the inherited action. Otherwise it dismisses the shared dialog and toasts the
 * server's message, leaving the listener uncalled.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionAdoptTask extends BaseRequestTask {

    private String questionId;
    private String adopt;
    private String answerId;
    private String reason;
    private String reasonText;
    /**
     * These are values available for setAdopt; nothing in this class checks that adopt is one of
     * them.
     */
    public static String ADOPT_FLAG_1 = "1";
    public static String ADOPT_FLAG_3 = "3";

    public QuestionAdoptTask() {
        super(ApiConstants.questionAdoptUrl);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    // 采纳
    public void setAdopt(String adopt) {
        this.adopt = adopt;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    @Override
    public Map<String, String> getParams() {
        // The map is created before the try, so a failure returns an empty map instead of null.
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiConstants.versionKey, ApiConstants.appVersion);
            json.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            json.put("q_id", questionId);
            json.put("a_id", answerId);
            json.put("adopt", adopt);
            json.put("reason", reason);
            // Reason_text is sent only when the text has non-blank content. reason itself is
            // always put, and org.json drops it when it is null.
            if (StringUtil.isNotBlank(reasonText)) {
                json.put("Reason_text", reasonText);
            }
            params.put(ApiConstants.parameterKey, DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null){
                listener.onError(e);
            }
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Unlike the failure path in getParams, the VolleyError is not printed here; it goes only
        // to the listener.
        if(listener!=null){
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        AppLog.logDebug("QuestionAdoptTask",response);
        try {
            JSONObject resp = new JSONObject(response);
            String code = resp.optString(ApiConstants.codeKey);
            if(ApiConstants.zeroString.equals(code)){
                // On a zero code, "msg" must be a JSON object. Otherwise this throws and the
                // listener gets onError despite the success code. The session token is only
                // decoded; its value is not logged.
                JSONObject message = resp.getJSONObject(ApiConstants.messageKey);
                String token = message.optString(ApiConstants.sessionTokenKey);
                if(StringUtil.isNotBlank(token)){
                    String decode=DesCrypto.decrypt(token);
                    AppLog.logWarning("QuestionAdoptTask","session token decoded");
                }
                if(listener!=null){
                    listener.onSuccess(code,action);
                }
            }else{
                // On a non-zero code, msg is read as plain text for the toast, while the zero
                // branch needs it to be a JSON object.
                DialogManager.getInstance().dismiss();
                ToastUtil.showShortToast(resp.optString(ApiConstants.messageKey));
            }
        }catch (Exception e){
            e.printStackTrace();
            if(listener!=null){
                listener.onError(e);
            }
        }
    }

}
