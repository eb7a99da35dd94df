/*
 * Sends the app version and stored token to the URL in ApiConstants.tutorCheckUrl and reduces the
 * reply to one onResult(code, msg) callback that subclasses may override. getParams builds the
 * request body, and onResponse and onError are the two ways out. On success the msg field is
 * decrypted before delivery, while other server codes pass msg through as it is. -1 with an empty
 * message stands for a transport or parse failure.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CodeMessageRequest extends BaseRequest{

    private static final String TAG = CodeMessageRequest.class.getSimpleName();

    /**
     * The default does nothing, so a subclass that does not override it discards the outcome.
     */
    public void onResult(int code,String msg){}

    public CodeMessageRequest() {
        super(ApiConstants.tutorCheckUrl);
    }


    @Override
    public Map<String, String> getParams() {
        // The map stays null if building the JSON or reading the token throws; if only the encrypt
        // call throws, the returned map is empty.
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
        // The Volley error detail is dropped, so callers only see -1 with an empty message.
        onResult(-1,"");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString gives "" when "code" is absent; "" fails the equals check, then
            // Integer.parseInt("") throws and the catch reports -1.
            String code = jsonObject.optString("code");
            AppLog.logDebug(TAG, "string:" + response);
            if(code.equals("0")){
                String msg=jsonObject.optString("msg");
                // A success with no payload is reported as code 0 with an empty string rather than
                // null.
                if(null==msg||msg.length()==0){
                    onResult(Integer.parseInt(code),"");
                } else {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    onResult(Integer.parseInt(code),msgString);
                }
            } else {
                // The server message is not decrypted on this branch, e.g. {"code":"3","msg":"x"}
                // gives onResult(3, "x").
                onResult(Integer.parseInt(code),jsonObject.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(-1,"");
        }
    }
}
