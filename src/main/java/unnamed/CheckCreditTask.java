/*
 * Asks the credit-check endpoint for a numeric value and reports it to the listener as a Float
 * through onSuccess. Failures are reported through the same onSuccess call with a null result, so
 * onError on the listener is never used.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckCreditTask extends BaseRequestTask {

    /**
     * Sent as the credit field. No setter is shown, so it stays null unless set elsewhere in the
     * class hierarchy.
     */
    private String credit;

    public CheckCreditTask() {
        super(ApiConstants.checkCreditUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("v", ApiConstants.versionName);
            // The token comes from the stored preference named token, not from the application's
            // stored uuid as the other tasks use.
            mJSONObject.put("token", PreferenceStore.getStringPref("token"));
            mJSONObject.put("credit", credit);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }

        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        // A failed request is reported as a null result, which listeners take as a failure.
        if (listener != null) {
            listener.onSuccess(null, action);
        }
    }

    @Override
    public void onResponse(String jsonResponse) {
        try {
            AppLog.logDebug("CheckCreditTask", "response:" + jsonResponse);
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.getString("code");
            // Stays 0 when the code isn't "0" or the decrypted msg is blank. For example, code "1"
            // delivers 0.0f, while code "0" with msg decrypting to "12.5" delivers 12.5f.
            float fit = 0;
            if (ApiConstants.zeroString.equals(code)) {
                String string = mJSONObject.getString("msg");
                string = DesCrypto.decrypt(string);
                AppLog.logDebug("CheckCreditTask", "  msg:" + string);
                if (StringUtil.isNotBlank(string)) {
                    fit = Float.parseFloat(string);
                }
            }
            if (listener != null) {
                listener.onSuccess(fit, action);
            }
        } catch (Exception e) {
            // Parse errors, including a non-numeric msg, are logged and reported as a null
            // result, which listeners take as a failure.
            e.printStackTrace();
            if (listener != null) {
                listener.onSuccess(null, action);
            }
        }
    }
}
