/*
 * Posts version and stored token to ApiConstants.battleWeekUserInfoUrl, encrypted with
 * DesCrypto.encrypt as the single "parameter" field. On the zero code, onResponse decrypts the
 * message, writes it under the "rm" log tag and hands the text to the listener with 0 as the
 * second argument. Any other code reaches the listener as onError(null).
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemoveTokenTask extends BaseRequestTask {


    public RemoveTokenTask() {
        super(ApiConstants.battleWeekUserInfoUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token",  YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<String,String>();
            // No setters exist, so the body carries only version and token. A failure in
            // encrypting returns null after notifying the listener.
            params.put("parameter", DesCrypto.encrypt(json.toString()));

        }catch (Exception e){
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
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
    public void onResponse(String json) {
        try {
            JSONObject respJson = new JSONObject(json);
            String code = respJson.optString(ApiConstants.codeKey);
            if(code.equals(ApiConstants.zeroString)){
                String msg = respJson.optString(ApiConstants.messageKey);
                // A blank message on a zero code ends without any callback.
                if (StringUtil.isNotBlank(msg)) {
                    String decoded = DesCrypto.decrypt(msg);
                    Log.i("rm", "rmToken= " + decoded);
                    if (listener != null)
                        listener.onSuccess(decoded, 0);
                }
            } else {
                // Listeners must accept a null argument here, as no error object exists for a
                // non-zero code.
                if (listener != null)
                    listener.onError(null);
            }

        }catch (Exception e){
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

}
