/*
 * Updates a circle's card with an optional autograph and regulation and reports a message and
 * error code to onResult. getParams sends cid always and each text only when non-empty, so an
 * empty value leaves that field unchanged on the server. Error codes follow the same scheme as the
 * other circle tasks: 0 for accepted, -1 for local failure, otherwise the server's code.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改圈子名片
 */
public abstract class CircleEditTask extends BaseRequest {

    private static final String TAG = CircleEditTask.class.getSimpleName();

    private String cid;
    private String autograph;
    private String regulation;

    public CircleEditTask(String cid, String autograph, String regulation) {
        super(ApiConstants.circleCardEditUrl);
        this.cid = cid;
        this.autograph = autograph;
        this.regulation = regulation;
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
            // TextUtils.isEmpty treats both null and "" as empty. For example, passing ("12", "",
            // "rules") sends only cid and regulation.
            if (!TextUtils.isEmpty(autograph)) {
                mJSONObject.put("autograph", autograph);
            }
            if (!TextUtils.isEmpty(regulation)) {
                mJSONObject.put("regulation", regulation);
            }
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
        // Unlike the parse-failure path below, a transport failure passes the string "0" as the
        // message alongside -1.
        onResult("0", -1);
    }

    @Override
    public void onResponse(String jsonResponse) {
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString("code");
            AppLog.logDebug(TAG, "string:" + jsonResponse);
            if (code.equals("0")) {
                String results = mJSONObject.optString("msg");
                if (results == null || results.length() == 0) {
                    onResult(null, 0);
                } else {
                    results = DesCrypto.decrypt(results);
                    AppLog.logDebug(TAG, "msgString:" + results);
                    JSONObject msg = new JSONObject(results);
                    // The decrypted payload is a JSON object whose inner msg field is the text
                    // returned to the caller.
                    onResult(msg.optString("msg"), 0);
                }
            } else {
                // On refusal the server's msg is passed without decryption. A non-numeric code
                // makes parseInt throw, and the catch reports null and -1.
                onResult(mJSONObject.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
