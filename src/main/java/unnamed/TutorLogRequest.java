/*
 * Posts a tutor id to the URL in ApiConstants.tutorEndUrl without reporting the outcome to any
 * callback. The reply is only logged, with the decrypted payload logged at debug level on code 0.
 * Transport errors are ignored by onError, and non-zero codes and parse failures produce nothing
 * beyond a stack trace.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class TutorLogRequest extends BaseRequest {

    private static final String TAG = TutorLogRequest.class.getSimpleName();

    /**
     * Sent as tutor_id in every request body.
     */
    private String mTutorId;

    public TutorLogRequest(String tutorId){
        super(ApiConstants.tutorEndUrl);
        mTutorId = tutorId;
    }
    @Override
    public Map<String, String> getParams() {
        // Null if the JSON or token step throws; an empty map if only the encrypt call throws.
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("tutor_id",mTutorId);
            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject responseJson = new JSONObject(string);
            String code = responseJson.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            // Non-zero codes fall through silently; there is no else branch.
            if(code.equals("0")){
                String msg=responseJson.optString("msg");
                if(null!=msg&&msg.length()!=0){
                    // The decrypted text is used only for the log line below and is not kept.
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
