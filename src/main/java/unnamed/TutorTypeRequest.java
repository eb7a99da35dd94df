/*
 * Submits a type string and optional extra text for a tutor id to the URL in
 * ApiConstants.tutorComplain2Url and reports (msg, code) through an overridable onResult that is a
 * no-op by default. getParams always writes tutor_id and type, and adds other only when it has
 * text. onResponse decrypts the payload on code 0 and passes the server's message through
 * undecrypted for other codes. Transport and parse failures give (null, -1).
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TutorTypeRequest extends  BaseRequest{

    private static final String TAG = TutorTypeRequest.class.getSimpleName();

    private String tutorId = null;
    /**
     * Passed through verbatim; a null value leaves the "type" key out, since org.json's put
     * removes a key given null.
     */
    private String type = null;
    /**
     * Optional free text, omitted from the request when null or empty.
     */
    private String other = null;

    public TutorTypeRequest(String tutorId, String type, String other){
        super(ApiConstants.tutorComplain2Url);
        this.tutorId = tutorId;
        this.type = type;
        this.other = other;
    }

    /**
     * Default does nothing, so a caller must override it to see the outcome.
     */
    protected void onResult(String msg, int code){}



    @Override
    public Map<String, String> getParams() {
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("tutor_id", tutorId);
            json.put("type", type);
            // TextUtils.isEmpty covers both null and "", so neither produces an "other" key.
            if(!TextUtils.isEmpty(other)){
                json.put("other", other);
            }
            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the JSON or token step throws; an empty map if only the encrypt call throws.
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Transport errors become (null, -1), with the Volley error dropped.
        onResult(null, -1);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject responseJson = new JSONObject(string);
            String code = responseJson.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            if(code.equals("0")){
                String msg=responseJson.optString("msg");
                if(null==msg||msg.length()==0){
                    // Success without a payload is (null, 0).
                    onResult(null,0);
                } else {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    onResult(msgString, 0);
                }
            } else {
                // A missing or non-numeric code throws in parseInt and ends in the catch as (null,
                // -1).
                onResult(responseJson.optString("msg"),Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
