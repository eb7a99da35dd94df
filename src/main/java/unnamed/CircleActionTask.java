/*
 * Sends a circle id and an action string to the circle-follow endpoint and reports a message and
 * error code to onResult. getParams encrypts version, token, cid and act into one parameter field.
 * onResponse and onError each end in one onResult call, using 0 for accepted, -1 for transport or
 * parse failure, or the server's numeric code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CircleActionTask extends BaseRequest {

    private static final String TAG = CircleActionTask.class.getSimpleName();

    private String cid;
    /**
     * Sent unchanged as act. This class doesn't check its value, so the server decides which
     * actions are valid.
     */
    private String act;

    public CircleActionTask(String cid, String act) {
        super(ApiConstants.circleFollowUrl);
        this.cid = cid;
        this.act = act;
    }

    // Override me
    public void onResult(String msg, int errorCode) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("v", ApiConstants.versionName);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("cid", cid);
            mJSONObject.put("act", act);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(mJSONObject.toString()));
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
    public void onResponse(String jsonResponse) {
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString("code");
            AppLog.logDebug(TAG, "string:" + jsonResponse);
            if (code.equals("0")) {
                // On success msg is an encrypted JSON object whose own msg field is the text
                // passed on. An empty msg still counts as success but with a null message.
                String results = mJSONObject.optString("msg");
                if (results == null || results.length() == 0) {
                    onResult(null, 0);
                } else {
                    results = DesCrypto.decrypt(results);
                    AppLog.logDebug(TAG, "msgString:" + results);
                    JSONObject msg = new JSONObject(results);
                    onResult(msg.optString("msg"), 0);
                }
            } else {
                // On refusal the server's msg is passed as-is, without decryption. A non-numeric
                // code such as "" makes parseInt throw, so the catch reports -1.
                onResult(mJSONObject.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
