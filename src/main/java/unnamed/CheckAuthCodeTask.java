/*
 * Sends a phone number and SMS code to the code-checking endpoint and hands the raw result code to
 * the listener inside an AuthCodeModel. setPhone and setSmsCode must be called before the body is
 * built. The listener, not this class, decides whether the code means the SMS code was accepted.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AuthCodeModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckAuthCodeTask extends BaseRequestTask {

    private String phone;
    private String smsCode;

    public CheckAuthCodeTask() {
        super(ApiConstants.checkCodeUrl);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public Map<String, String> getParams() {
        // Version, token, phone and sms_code are encrypted together into one parameter field. A
        // failure here is reported through listener.onError, and the empty map is still returned.
        Map<String, String> params = new HashMap<String, String>();

        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("phone", phone);
            mJSONObject.put("sms_code", smsCode);

            String result = DesCrypto.encrypt(mJSONObject.toString());
            params.put(ApiConstants.parameterKey, result);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        volleyError.printStackTrace();
        AppLog.logVerbose("CheckAuthCodeTask", volleyError.toString());
        if (listener != null) {
            listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String jsonResponse) {
        AppLog.logDebug("CheckAuthCodeTask", jsonResponse);
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString(ApiConstants.codeKey);
            // The model is delivered for every parsed reply, whatever the code is. Its code field
            // carries the server's code and authcode echoes the SMS code that was sent, not a
            // value from the response.
            AuthCodeModel authCodeModel = new AuthCodeModel();
            authCodeModel.code = code;
            authCodeModel.authcode = smsCode;
            if (listener != null) {
                listener.onSuccess(authCodeModel, action);
            }
        } catch (Exception e) {
            // Only an unparseable response body reaches here and is reported as an error.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
