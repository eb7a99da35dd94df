/*
 * Sends one article id to the endpoint in ApiConstants.articleCollectCancelUrl and turns the reply
 * into a success flag plus a message for a subclass. getParams builds the encrypted request body.
 * onResponse and onError each end in one onResult call.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ArticleCollectTask extends BaseRequestTask {
    String artId;

    public ArticleCollectTask(String artId) {
        super(ApiConstants.articleCollectCancelUrl);
        this.artId = artId;
    }

    /**
     * Subclasses receive every outcome here: network failure, server result or parse error, each
     * with a message that can be shown to the user.
     */
    public abstract void onResult(boolean isSuccess, String msg);

    @Override
    public Map<String, String> getParams() {
        // Version, stored token and art_id go into one JSON object, which is encrypted as a whole
        // and sent as the single parameter field. If building or encrypting throws, the empty map
        // is returned.
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject();
            object.put(ApiConstants.versionKey, ApiConstants.appVersion);
            object.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            object.put("art_id", artId);

            String parameter = DesCrypto.encrypt(object.toString());
            params.put(ApiConstants.parameterKey, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        // A transport failure never reaches the server-code check, so it reports false with a
        // fixed network-error text.
        onResult(false, "网络错误");
    }

    @Override
    public void onResponse(String jsonResponse) {
        AppLog.logDebug(TAG, jsonResponse);
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString(ApiConstants.codeKey);
            // msg is decrypted before the code is checked, so the same decrypted text reaches
            // onResult on both branches. A decrypt failure falls into the catch below.
            String msg = DesCrypto.decrypt(mJSONObject.optString("msg"));
            // A non-zero code reports false with the server's msg.
            if (ApiConstants.zeroString.equals(code)) {
                onResult(true, msg);
            } else {
                onResult(false, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or decrypt exception is reported as false with a fixed failure text rather
            // than the server's message.
            onResult(false, "取消收藏失败");
        }
    }
}
