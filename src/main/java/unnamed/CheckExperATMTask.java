/*
 * Asks the experience-exists endpoint whether a record exists for the fixed srid "1" and passes
 * the boolean to the listener. getParams encrypts version, token and srid into one parameter
 * field. Only a reply with code "0" and a non-blank msg reaches the listener, so every other
 * outcome produces no callback.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckExperATMTask extends BaseRequestTask {

    public CheckExperATMTask() {
        super(ApiConstants.experienceExistsUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            // srid is always sent as the literal "1"; no field or setter changes it.
            mJSONObject.put("srid", "1");
            String parameter = DesCrypto.encrypt(mJSONObject.toString());
            params.put(ApiConstants.parameterKey, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
    }

    @Override
    public void onResponse(String jsonResponse) {

        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.getString("code");
            if (ApiConstants.zeroString.equals(code)) {
                String msgString = mJSONObject.getString("msg");
                if (StringUtil.isNotBlank(msgString)) {
                    String msgParamString = DesCrypto.decrypt(msgString);
                    AppLog.logDebug("CheckExperATMTask", " msg:" + msgParamString);
                    JSONObject exists = new JSONObject(msgParamString);
                    // optBoolean yields false when exists is missing or not a boolean, so a
                    // malformed payload reads as "does not exist".
                    boolean isExist = exists.optBoolean("exists");
                    if (listener != null) {
                        listener.onSuccess(isExist, action);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
