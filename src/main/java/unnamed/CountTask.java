/*
 * Fetches a single count. getParams sends version and stored token as JSON, encrypted with
 * DesCrypto.encrypt under the "parameter" key. On the zero code, onResponse decrypts the message,
 * parses that text again as JSON and passes its integer "cnt" field to the listener. Any other
 * code is reported as a null error.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CountTask extends BaseRequestTask {


    public CountTask() {
        super(ApiConstants.battleRecordUrl);
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token",  YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<String,String>();
            String value = DesCrypto.encrypt(json.toString());
            params.put("parameter", value);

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
            // optString yields an empty string, never null, when the key is missing, so equals
            // cannot throw here.
            String code = respJson.optString(ApiConstants.codeKey);
            if(code.equals(ApiConstants.zeroString)){
                String msg = respJson.optString(ApiConstants.messageKey);
                if (StringUtil.isNotBlank(msg)) {
                    String decrypted = DesCrypto.decrypt(msg);
                    Log.i("rm", "rmToken= " + decrypted);
                    // The decrypted text must itself be a JSON object; for example {"cnt":3} gives
                    // 3. Non-JSON text throws and the catch below routes it to onError.
                    JSONObject countJson = new JSONObject(decrypted);
                    // A missing or non-numeric cnt gives 0 rather than an error.
                    int count = countJson.optInt("cnt", 0);
                    if (listener != null)
                        listener.onSuccess(count, 0);
                }
            } else {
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
