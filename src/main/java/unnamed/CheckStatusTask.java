/*
 * Checks a status for the stored device token. getParams encrypts the version and token into one
 * "parameter" field, and onResponse turns the reply into listener calls. A zero code with a
 * non-blank message is decrypted and reported as onSuccess("1", 0) only when it equals "1", and as
 * onError(null) otherwise. Every other parsed reply goes to onSuccess(code, action). The listener
 * and action fields come from BaseRequestTask, and a null listener drops every outcome without
 * notice.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckStatusTask extends BaseRequestTask {
    Activity activity;

    public CheckStatusTask(Activity activity, String requestUrl) {
        super(requestUrl);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = null;
        try {
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            map = new HashMap<>();
            // An encryption or JSON failure is reported to the listener here and the method
            // returns null, so an error can reach the listener before any request is sent.
            map.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            map = null;
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        ErrorMessages.showNetworkBusy();
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        String code;
        try {
            JSONObject respJson = new JSONObject(response);
            code = respJson.optString(ApiConstants.codeKey);
            if (code.equals(ApiConstants.zeroString)) {
                String msg = respJson.optString(ApiConstants.messageKey);
                if (StringUtil.isNotBlank(msg)) {
                        // A decrypt failure throws into the outer catch and surfaces as
                        // onError(e).
                        msg = DesCrypto.decrypt(msg);
                        if (listener != null) {
                            if (msg.equals("1")) {
                                // The second argument here is 0 rather than action.
                                listener.onSuccess(msg, 0);
                            } else {
                                listener.onError(null);
                            }
                        }
                        return;
                    }
                }


                // Runs for every parsed response, including non-zero codes, except a zero code with
                // a status message, which is reported above. The listener compares code with zeroString.
                if (listener!=null){
                    listener.onSuccess(code,action);
                }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }

    }
}
