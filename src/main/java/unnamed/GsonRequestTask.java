/*
 * Base for POST requests whose reply carries an encrypted msg; subclasses receive results by
 * overriding the empty hooks onParsed, onMessage and onFailure. getJsonParams adds version and
 * stored token to the base parameters, and getParams returns null, so parameters travel only as
 * JSON. onResponse decrypts msg with DesCrypto and either parses it with Gson into onParsed or
 * passes the text to onMessage.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dranetra.application.YGTApplication;

import java.util.Map;

import org.json.JSONObject;

public abstract class GsonRequestTask<T> extends BaseRequest {
    private static final String TAG = GsonRequestTask.class.getSimpleName();
    /**
     * Null when the url-only constructor is used; then the decrypted msg goes to onMessage instead
     * of Gson.
     */
    private Class<T> dataClass;

    public GsonRequestTask(String url) {
        super(url, Request.Method.POST);
    }

    public GsonRequestTask(String url, Class<T> dataClass) {
        super(url, Request.Method.POST);
        this.dataClass = dataClass;
    }

    protected void onParsed(T result) {
    }

    /**
     * code=0 且没有解析类型时传入解密后的 msg, msg 为空时传入 null
     */
    protected void onMessage(String msg) {
    }

    protected void onFailure(String msg, int code) {
    }

    protected void onResult(Object result) {
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject paramsJson;
        try {
            paramsJson = super.getJsonParams();
            paramsJson.put("v", ApiConstants.versionName);
            paramsJson.put("token", YGTApplication.getInstance().getStoredUuid());
        } catch (Exception e) {
            e.printStackTrace();
            // If the base parameters or a put fails, null is returned instead of a partial object.
            paramsJson = null;
        }
        return paramsJson;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors reach onFailure with code -1.
        onFailure(error == null ? "VolleyError exception" : error.getMessage(), -1);
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug(TAG, "string:" + response);
            JSONObject resultJson = new JSONObject(response);
            String code = resultJson.optString("code");
            if (code.equals("0")) {
                String msgString = resultJson.optString("msg");
                // optString returns an empty string for a missing msg, so a code-zero reply
                // without data sends null to onMessage.
                if (msgString == null || msgString.length() == 0) {// success
                    // and
                    // no
                    // data
                    onMessage(null);
                } else {
                    msgString = DesCrypto.decrypt(msgString);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    if (dataClass != null) {
                        Gson gson = new Gson();
                        T parsed = gson.fromJson(msgString, dataClass);
                        onParsed(parsed);
                    } else {
                        onMessage(msgString);
                    }
                }
            } else {
                // A non-zero code is parsed as an int, and the raw msg is passed without
                // decryption. For example, code "403" gives onFailure(msg, 403), while a missing
                // code "" makes parseInt throw and the catch below reports -1.
                onFailure(resultJson.optString("msg"), Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Decryption, Gson and number-parsing failures all land here with code -1.
            onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
        }
    }
}
