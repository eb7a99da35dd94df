/*
 * Posts a tutor id to the URL in ApiConstants.tutorExtendUrl and reports (msg, code) through an
 * overridable onResult that is a no-op by default. Only a code-0 reply carries a message, the
 * decrypted payload. For non-zero server codes, as for empty payloads, transport errors and parse
 * failures, msg is null, with -1 marking the local failures.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TutorIdResultRequest extends BaseRequest{

    private static final String TAG = TutorIdResultRequest.class.getSimpleName();

    /**
     * Sent as tutor_id in every request body.
     */
    private String mTutorId;

    public TutorIdResultRequest(String tutorId) {
        super(ApiConstants.tutorExtendUrl);
        mTutorId = tutorId;
    }

    /**
     * Default does nothing, so a caller must override it to learn the outcome.
     */
    public void onResult(String msg, int code){};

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
        // The Volley error detail is not passed on.
        onResult(null,-1);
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
                    // Success with no payload is (null, 0).
                    onResult(null,0);
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    onResult(msgString,0);
                }
            }else{
                // Only the code is forwarded; the server's message is dropped, e.g. "7" gives
                // (null, 7).
                onResult(null,Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
