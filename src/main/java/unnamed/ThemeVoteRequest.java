/*
 * Sends one action on a theme, identified by circle, theme, action type and a numeric flag, and
 * reports the server's message text. getParams encrypts the fields into one parameter field.
 * onResponse decrypts a success payload, and onResult receives the message and a code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ThemeVoteRequest extends BaseRequest {

    private static final String TAG = ThemeVoteRequest.class.getSimpleName();

    private String circleId;
    private String themeId;
    private String actionType;
    /**
     * Sent as isval, as a JSON number.
     */
    private int flag;

    public ThemeVoteRequest(String circleId, String themeId, String actionType, int flag) {
        super(ApiConstants.themeSetUrl);
        this.circleId = circleId;
        this.themeId = themeId;
        this.actionType = actionType;
        this.flag = flag;
    }

    /**
     * Empty hook for subclasses. msg is null when no payload came back or when anything failed.
     */
    public void onResult(String msg, int code) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",  YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("cid", circleId);
            jsonObject.put("ctid", themeId);
            jsonObject.put("type", actionType);
            jsonObject.put("isval", flag);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        onResult(null, -1);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject object = new JSONObject(string);
            String codeStr = object.optString("code");

            AppLog.logDebug(TAG, "string:" + string);
            
            if (codeStr.equals("0")) {
                // 请求成功
                String msg = object.optString("msg");
                if (msg == null || msg.length() == 0) {
                    onResult(null, 0);
                    return;
                }
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                // A payload that is not a JSON object throws here and becomes code -1.
                JSONObject jsonObject = new JSONObject(msg);
                onResult(jsonObject.optString("msg"), 0);
            } else {
                // A rejected action passes the outer msg on as it is, with the server's code.
                onResult(object.optString("msg"), Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
