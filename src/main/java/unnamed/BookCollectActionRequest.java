/*
 * Posts a content id, a user id, an optional day and an action to the URL in
 * ApiConstants.circleUserProhibitUrl, then reports a message and a numeric code to onResult.
 * onResult does nothing unless a subclass overrides it. The payload is JSON encrypted with
 * DesCrypto under "parameter". On code "0" the msg field is decrypted and its inner "msg" value is
 * passed on with code 0. Other server codes pass the raw msg along with that code. Network errors
 * and local failures give -1.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BookCollectActionRequest extends BaseRequest {
    private static final String logTag = BookCollectActionRequest.class.getSimpleName();
    private String contentId;
    private String userId;
    private String day;
    private String action;

    public BookCollectActionRequest(String contentId, String userId, String day, String action) {
        super(ApiConstants.circleUserProhibitUrl);
        this.contentId = contentId;
        this.userId = userId;
        this.day = day;
        this.action = action;
    }

    @Override
    public Map<String, String> getParams() {
        // params stays null if building or encryption throws, so the caller then gets null rather
        // than an empty map.
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("cid", contentId);
            js.put("puid", userId);
            // day is sent only when it is non-empty; both null and "" leave the key out.
            if (!TextUtils.isEmpty(day)) {
                js.put("day", day);
            }
            js.put("act", action);
            params = new HashMap<String, String>();
            String result = DesCrypto.encrypt(js.toString());
            params.put("parameter", result);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // -1 marks a network error here and a local parse failure below, kept apart from codes
        // that come from the server.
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
            // optString returns "" for a missing code, which takes the else branch; there
            // parseInt("") throws and the outer catch reports -1.
            if (code.equals("0")) {
                String msg = js.optString("msg");
                if (msg != null && msg.length() != 0) {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    // The inner try makes a decrypted payload that isn't JSON still count as
                    // success: onResult gets (null, 0), not -1.
                    try {
                        JSONObject json = new JSONObject(msgString);
                        if (json == null) {
                            onResult(null, 0);
                        } else {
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
                // For a non-zero code the msg field is passed undecrypted. For example, code "3"
                // with msg "x" gives onResult("x", 3); a non-numeric code makes parseInt throw,
                // which gives -1.
                onResult(js.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }
}
