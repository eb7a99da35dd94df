/*
 * Sends the app version and stored token to the URL in ApiConstants.tutorStudentAllUrl and reports
 * the outcome through the abstract onResult(msg, code), with msg first. onResponse decrypts the
 * msg field only when code is "0". Every other outcome passes a null msg: an empty payload, a
 * non-zero server code, a transport error or a parse failure. -1 marks local failures.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CodeOnlyRequest extends BaseRequest{

    private static final String TAG = CodeOnlyRequest.class
            .getSimpleName();

    /**
     * Abstract, so every subclass must handle the result; msg is non-null only for a code-0 reply
     * carrying a payload.
     */
    protected abstract void onResult(String msg, int code);

    public CodeOnlyRequest() {
        super(ApiConstants.tutorStudentAllUrl);
    }
    @Override
    public Map<String, String> getParams() {
        // Null if the JSON or token step throws; an empty map if only the encrypt call throws.
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Transport errors become (null, -1), with the Volley error discarded.
        onResult(null,-1);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "code" gives "", which reaches Integer.parseInt on the else branch,
            // throws, and ends as (null, -1).
            String code = jsonObject.optString("code");
            AppLog.logDebug(TAG, "string:" + response);
            if(code.equals("0")){
                String msg=jsonObject.optString("msg");
                if(null==msg||msg.length()==0){
                    // Success without a payload is (null, 0).
                    onResult(null,0);
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    onResult(msgString,0);
                }
            }else{
                // The server's message is dropped here and only the code is forwarded, e.g. "5"
                // gives (null, 5).
                onResult(null,Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
