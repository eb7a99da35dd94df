/*
 * Sends the app version and the stored uuid as token to the batch grade-subject URL and turns the
 * reply into a pass/fail signal. getParams packs the JSON into one DES-encrypted "parameter"
 * field. onResponse checks the code, decrypts the message field and lets PKGradeParser.parseGrades
 * choose between the listener's onSuccess and onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BooleanResultTask extends BaseRequestTask {
    public BooleanResultTask(){
        super(ApiConstants.batchValidGradeSubjectUrl);
    }
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        // If building or encrypting the JSON throws, the listener gets the exception and null is
        // returned instead of a partial map.
        try {
            JSONObject object = new JSONObject();
            object.put("v", ApiConstants.versionName);
            object.put("token", YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(object.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onResponse(String response) {
        // The payload is read only when the code field equals ApiConstants.zeroString. A blank
        // message field ends here with no callback at all.
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString(ApiConstants.codeKey);
            if (code.equals(ApiConstants.zeroString)) {
                String jsonStr = object.optString(ApiConstants.messageKey);
                if (StringUtil.isNotBlank(jsonStr)) {
                    // parseGrades receives the decrypted text. When it returns true, onSuccess is
                    // called with no data and action 0, so the caller learns only that parsing
                    // succeeded.
                    boolean result = PKGradeParser.parseGrades(DesCrypto.decrypt(jsonStr));
                    if(result){
                        if (listener != null) {
                            listener.onSuccess(null, 0);
                        }
                    }else{
                        listener.onError(null);
                    }
                }
            } else if (listener != null) {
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
