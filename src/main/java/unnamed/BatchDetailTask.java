/*
 * Requests data for one bat_id. getParams packs version, stored token and bat_id into JSON,
 * encrypts it with DesCrypto.encrypt and sends it as the single "parameter" field. onResponse
 * checks the reply's code: on the zero code it decrypts the message and hands the plain text to
 * the listener, and any other code reaches the listener as a null error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BatchDetailTask extends BaseRequestTask {

    private String batId;

    public BatchDetailTask() {
        super(ApiConstants.battleResultUrl);
    }

    public void setBatId(String batId) {
        // Set this before getParams runs. org.json drops a key put with a null value, so an unset
        // id leaves bat_id out of the body.
        this.batId = batId;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("bat_id", batId);

            params = new HashMap<String, String>();
            String value = DesCrypto.encrypt(json.toString());
            params.put("parameter", value);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            // This keeps a half-built map from being returned: the caller gets null after the
            // listener has already seen the error.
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
            JSONObject respJson = new JSONObject(response);
            String code = respJson.optString(ApiConstants.codeKey);
            if (code.equals(ApiConstants.zeroString)) {
                String msg = respJson.optString(ApiConstants.messageKey);
                // A zero code with a blank message fires no callback at all.
                if (StringUtil.isNotBlank(msg)) {
                    String decrypted = DesCrypto.decrypt(msg);
                    if (listener != null)
                        listener.onSuccess(decrypted, 0);

                }
            } else {
                if (listener != null)
                    listener.onError(null);

            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
