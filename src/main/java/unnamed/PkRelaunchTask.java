/*
 * Posts a relaunch request for one battle. getParams packs the version, the stored token and the
 * battle id into JSON, encrypts the text with DesCrypto, and sends it as the single "parameter"
 * form field. Network errors, non-success codes and parse failures all reach the inherited
 * listener's onError. Only a code equal to ApiConstants.zeroString counts as success. setBatId
 * must be called before the request builds its params, otherwise no battle id is set.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PkRelaunchTask extends BaseRequestTask {

    private String batId;

    public PkRelaunchTask(){
        super(ApiConstants.battleRelaunchUrl);
    }

    public void setBatId(String batId){
        this.batId = batId;
    }

    @Override
    public Map<String, String> getParams() {
        // Stays null if building or encrypting fails; in that case the listener has already been
        // told through onError.
        Map<String, String> postMap = null;
        try {

            JSONObject pjObj = new JSONObject();
            pjObj.put("v", ApiConstants.versionName);
            pjObj.put("token", YGTApplication.getInstance().getStoredUuid());
            pjObj.put("bat_id", batId);

            String postString = pjObj.toString();
            String encrypted = DesCrypto.encrypt(postString);

            postMap = new HashMap<String, String>();
            postMap.put("parameter", encrypted);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
        return postMap;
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
            JSONObject resultObj = new JSONObject(response);
            String statusCode = resultObj.optString(ApiConstants.codeKey);
            // Success hands the listener no data, only null and 0.
            if (statusCode.equals(ApiConstants.zeroString)){
                listener.onSuccess(null, 0);
            } else {
                if (listener != null) {
                    listener.onError(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
