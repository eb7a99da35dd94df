/*
 * Sends a folder id with note text to the URL in ApiConstants.circleUserNotesUrl and reports a
 * string result with a code to onResult, which does nothing unless overridden. The payload is
 * encrypted JSON under "parameter". On code "0" the decrypted msg is parsed as a JSON object and
 * its "result" value is passed with code 0. Other server codes pass the raw msg and that code.
 * Network errors and local failures give (null, -1).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class FolderNoteRequest extends BaseRequest {
    private static final String logTag = FolderNoteRequest.class.getSimpleName();
    private String folderId;
    private String notes;

    public FolderNoteRequest(String folderId, String notes) {
        super(ApiConstants.circleUserNotesUrl);
        this.folderId = folderId;
        this.notes = notes;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("fid", folderId);
            // If notes is null, org.json omits the key rather than sending a null value.
            js.put("notes", notes);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(js.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        onResult(null, -1);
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
                    // Any payload that is not a JSON object throws here, and the outer catch
                    // reports (null, -1).
                    JSONObject json = new JSONObject(msgString);
                    // The success value is read from "result"; a missing key gives "".
                    String result = json.optString("result");
                    onResult(result, 0);
                } else {
                    // A zero code with an empty msg gives (null, 0), so null alone does not mean
                    // failure.
                    onResult(null, 0);
                }
            } else {
                // For example, code "7" with msg "e" gives onResult("e", 7).
                onResult(js.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }
}
