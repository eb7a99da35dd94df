/*
 * Posts a folder id and an action to the URL in ApiConstants.circleUserFollowUrl and reports a
 * message with a code to onResult, which does nothing unless overridden. The payload is encrypted
 * JSON under "parameter". On code "0" the decrypted msg must itself be a JSON object, and its
 * inner "msg" value is passed with code 0. Other server codes pass the raw msg and that code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class FolderActionRequest extends BaseRequest {
    private static final String logTag = FolderActionRequest.class.getSimpleName();
    private String folderId;
    private String action;

    public FolderActionRequest(String folderId, String action) {
        super(ApiConstants.circleUserFollowUrl);
        this.folderId = folderId;
        this.action = action;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("fid", folderId);
            js.put("act", action);
            params = new HashMap<String, String>();
            // If encryption throws after the map is created, the catch block resets params to
            // null.
            params.put("parameter", DesCrypto.encrypt(js.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // A network error passes "" as the message, while a local parse failure below passes null;
        // both use code -1.
        onResult("", -1);
    }

    public void onResult(String result, int errorCode) {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            String code = js.optString("code");
            AppLog.logDebug(logTag, "string:" + response);
            if (code.equals("0")) {
                String msg = js.optString("msg");
                if (msg != null && msg.length() != 0) {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    // No inner try guards this line, so a decrypted payload that isn't a JSON
                    // object falls to the outer catch and gives (null, -1).
                    JSONObject json = new JSONObject(msgString);
                    // optString gives "" when the inner object has no "msg".
                    String result = json.optString("msg");
                    onResult(result, 0);
                } else {
                    // A zero code with an empty msg still counts as success, with a null message.
                    onResult(null, 0);
                }
            } else {
                // A non-numeric code makes parseInt throw, and the outer catch turns it into
                // (null, -1).
                onResult(js.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }
}
