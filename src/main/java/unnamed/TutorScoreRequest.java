/*
 * Submits a score and optional text for a tutor id to the URL in ApiConstants.tutorEvaluateUrl and
 * reports (msg, code) through an overridable onResult that does nothing by default. getParams
 * always sends tutor_id and score, and adds content only when it has text. On code 0 msg is the
 * decrypted payload or null. On other server codes msg is the server's message undecrypted, and
 * failures give (null, -1).
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TutorScoreRequest extends BaseRequest{

    private static final String TAG = TutorScoreRequest.class.getSimpleName();

    private String tutorId = null;
    /**
     * Any int is sent unchanged; no range is enforced here.
     */
    private int score;
    /**
     * Optional; omitted from the request when null or empty.
     */
    private String content;


    public TutorScoreRequest(String tutorId, int score, String content){
        super(ApiConstants.tutorEvaluateUrl);
        this.tutorId = tutorId;
        this.score = score;
        this.content = content;
    }

    /**
     * Default does nothing; override to learn whether the evaluation was accepted.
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
            // Written as a JSON number, not a string.
            json.put("score", score);
            // TextUtils.isEmpty is true for both null and "", so in either case the key is absent
            // rather than empty.
            if(!TextUtils.isEmpty(content)){
                json.put("content", content);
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
        // The Volley error is discarded, leaving only -1.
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
                    // Success without a payload is (null, 0).
                    onResult(null,0);
                } else {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    onResult(msgString, 0);
                }
            } else {
                // e.g. {"code":"2","msg":"x"} gives ("x", 2); a non-numeric code throws and
                // becomes (null, -1).
                onResult(responseJson.optString("msg"),Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
