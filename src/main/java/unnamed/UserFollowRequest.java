/*
 * Sends an act value about another user, sent as buid, and reports the server's message text.
 * getParams builds the encrypted parameter field, and onResponse decodes the answer for onResult.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class UserFollowRequest extends BaseRequest {

    private static final String TAG = UserFollowRequest.class.getSimpleName();

    private String targetUserId;
    /**
     * Sent as act, as a JSON number, passed through without any check.
     */
    private int action;

    public UserFollowRequest(String targetUserId, int action) {
        super(ApiConstants.circleUserBlackUrl);
        this.targetUserId = targetUserId;
        this.action = action;
    }

    /**
     * Empty hook for subclasses. A code of 0 can arrive with a null message, as described below.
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
            jsonObject.put("buid", targetUserId);
            jsonObject.put("act", action);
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
                // This inner try keeps a successful request successful: if the decrypted text is
                // not a JSON object, the caller still gets code 0, only with a null message.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject == null) {
                        onResult(null, 0);
                    } else {
                        onResult(jsonObject.optString("msg"), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResult(null, 0);
                }
            } else {
                onResult(object.optString("msg"), Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            // Only failures outside the inner try reach this catch and give -1, such as a code
            // that is not numeric or a decryption that throws.
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
