/*
 * Posts a tutor id to the URL in ApiConstants.tutorStudentInfoUrl and hands the decrypted payload
 * string unparsed to the abstract onResult(msg, code). All interpretation of the payload is left
 * to the subclass. msg is decrypted text only when code is 0; for non-zero server codes it is the
 * server's message as received, and for failures it is null with -1.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class TutorIdRequest extends BaseRequest {

    private static final String TAG = TutorIdRequest.class
            .getSimpleName();

    /**
     * Sent as tutor_id; a null value leaves the key out of the request.
     */
    private String tutorId = null;

    /**
     * Abstract, so every subclass must decide how to read msg for each code.
     */
    protected abstract void onResult(String msg, int code);

    public TutorIdRequest(String tutorId) {
        super(ApiConstants.tutorStudentInfoUrl);
        this.tutorId = tutorId;
    }

    @Override
    public Map<String, String> getParams() {
        // Null if the JSON or token step throws; an empty map if only the encrypt call throws.
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("tutor_id",tutorId);
            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Transport errors become (null, -1).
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
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    onResult(msgString,0);
                }
            }else{
                // The server's message is forwarded without decryption, e.g.
                // {"code":"4","msg":"no"} gives ("no", 4).
                onResult(responseJson.optString("msg"),Integer.parseInt(code));
            }
        } catch (Exception e) {
            // Covers unparseable JSON, a missing or non-numeric code and decrypt failures alike.
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
