/*
 * Checks whether a phone number can register by sending it with a fixed identity type and the
 * action "register". It delivers a CheckRegisterModel, or null, to the listener. setPhone must be
 * called before the body is built. Success, refusal and an empty payload all arrive through
 * listener.onSuccess, so the listener has to treat a null model as "no usable answer". Only
 * transport and parse failures use listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.CheckRegisterModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckRegistTask extends BaseRequestTask {

    private String phone;

    public CheckRegistTask() {
        super(ApiConstants.checkUrl);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Map<String, String> getParams() {
        // Version, phone, token, identype "1" and action "register" are encrypted into one
        // parameter field. On an exception the listener is told and the empty map is still
        // returned.
        Map<String, String> params = new HashMap<String, String>();

        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
            mJSONObject.put("phone", phone);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("identype", "1");
            mJSONObject.put("action", "register");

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
        AppLog.logVerbose("CheckRegistTask", volleyError.toString());
        if (listener != null) {
            listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String jsonResponse) {
        AppLog.logDebug("CheckRegistTask", jsonResponse);
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString(ApiConstants.codeKey);
            // Stays null unless the code is "0" and the session token field is non-blank, so those
            // two cases are what produce a usable model.
            CheckRegisterModel checkRegisterModel = null;
            if (code.equals(ApiConstants.zeroString)) {
                // getJSONObject throws if msg is missing or isn't an object, which routes a
                // code-"0" reply to listener.onError.
                JSONObject msg = mJSONObject.getJSONObject(ApiConstants.messageKey);
                String sessiontoken = msg.optString(ApiConstants.sessionTokenKey);
                if (StringUtil.isNotBlank(sessiontoken)) {
                    sessiontoken = DesCrypto.decrypt(sessiontoken);
                    AppLog.logDebug("CheckRegistTask", "decode:" + sessiontoken);
                    // The decrypted session token must itself be JSON. Its type field is the only
                    // value kept.
                    String type = new JSONObject(sessiontoken).optString(ApiConstants.typeKey);
                    checkRegisterModel = new CheckRegisterModel();
                    checkRegisterModel.type = type;
                }
            } else {
                // A non-zero code shows the server's msg as a toast and then still calls onSuccess
                // with a null model.
                ToastUtil.showShortToast(mJSONObject.optString("msg"));
            }
            if (listener != null) {
                listener.onSuccess(checkRegisterModel, action);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
