/*
 * Posts a reply to a user id with text content to the URL in ApiConstants.circleUserReportUrl and
 * reports a message with a code to onResult, which does nothing unless overridden. The payload is
 * encrypted JSON under "parameter". On code "0" the decrypted msg is read as a JSON object and its
 * inner "msg" is passed with code 0. Other server codes pass the raw msg and that code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ReplyRequest extends BaseRequest {
    private static final String logTag = ReplyRequest.class.getSimpleName();
    private String replyUserId;
    private String content;

    public ReplyRequest(String replyUserId, String content) {
        super(ApiConstants.circleUserReportUrl);
        this.replyUserId = replyUserId;
        this.content = content;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("ruid", replyUserId);
            // A null content is omitted from the JSON rather than sent as null.
            js.put("content", content);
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
                    // This inner try keeps a non-JSON success payload at code 0: it gives (null,
                    // 0), not -1.
                    try {
                        JSONObject json = new JSONObject(msgString);
                        if (json == null) {
                            onResult(null, 0);
                        } else {
                            // optString yields "" when the decrypted object has no "msg".
                            onResult(json.optString("msg"), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onResult(null, 0);
                    }
                } else {
                    onResult(null, 0);
                }
            } else {
                // The msg is not decrypted on this path. A non-numeric code throws in parseInt and
                // becomes (null, -1).
                onResult(js.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // -1 covers both an unparseable outer response and a network error.
            onResult(null, -1);
        }
    }
}
