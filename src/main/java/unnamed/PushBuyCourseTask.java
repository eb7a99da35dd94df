/*
 * Sends a tid and sid pair to ApiConstants.rongCloudPushCoachUrl. setIds stores both, and
 * getParams puts them with version and stored token into JSON, encrypts it with DesCrypto.encrypt
 * and sends it as "parameter". onResponse treats the call as done only when the code is zero and
 * the decrypted message is exactly "1". Other codes go to ErrorMessages.showMessage instead of the
 * listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

    public class PushBuyCourseTask extends BaseRequestTask {

    private String sid;
    private String tid;

    public PushBuyCourseTask() {
        super(ApiConstants.rongCloudPushCoachUrl);
    }

    /**
     * The first argument becomes tid and the second sid, so swapping them sends each id under the
     * other key.
     */
    public void setIds(String teacher_id, String s_style_id) {
        this.tid = teacher_id;
        this.sid = s_style_id;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("tid", tid);
            json.put("sid", sid);
            params = new HashMap<String, String>();
            String value = DesCrypto.encrypt(json.toString());
            params.put("parameter", value);
            AppLog.logWarning("PushBuyCourseTask", "====parameter:" + DesCrypto.encrypt(json.toString() + "====") + "\r\ntid:" + tid + "sid:" + sid);

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject respJson = new JSONObject(json);
            String code = respJson.optString(ApiConstants.codeKey);
            if (code.equals(ApiConstants.zeroString)) {
                String token = respJson.optString(ApiConstants.messageKey);
                if (StringUtil.isNotBlank(token)) {
                    String rmToken = DesCrypto.decrypt(token);
                    if (listener != null) {
                        // Any decrypted value other than "1", for example "0", reaches the
                        // listener as onError(null) despite the zero code.
                        if (rmToken.equals("1"))
                            listener.onSuccess(rmToken, 0);
                        else
                            listener.onError(null);
                    }
                }
            } else {
                // On a non-zero code the listener is never called, so callers waiting on it get no
                // callback.
                ErrorMessages.showMessage(code);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
