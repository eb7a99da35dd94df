/*
 * Requests a PK match for the bat_id set beforehand and delivers the decrypted reply as a
 * PKMatchModel. getParams encrypts the version, token and bat_id into one parameter. onResponse
 * decrypts the message field and copies status, name, the header images, conduct_url and time_wait
 * into the model. Successes always report action 0.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.PKMatchModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @description PK 匹配请求
 * 
 */
public class PkMatchTask extends BaseRequestTask {

    private String batId;

    public PkMatchTask() {
        super(ApiConstants.battleMatchUrl);
    }

    public void setBatId(String batId) {
        this.batId = batId;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null, after telling the listener, when building or encrypting the body fails.
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance()
                    .getStoredUuid());
            jsonObject.put("bat_id", batId);

            String encodeBody = DesCrypto.encrypt(jsonObject.toString());

            params = new HashMap<String, String>();
            params.put("parameter", encodeBody);
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null) {
            	listener.onError(e);
            }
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
    public void onResponse(String string) {

        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.optString(ApiConstants.codeKey);

            if (code.equals(ApiConstants.zeroString)) {
                String messageStr = jsonObject
                        .optString(ApiConstants.messageKey);

                // A zero code with a blank message produces no callback at all.
                if (StringUtil.isNotBlank(messageStr)) {
                    messageStr = DesCrypto.decrypt(messageStr);

                    jsonObject = new JSONObject(messageStr);
                    PKMatchModel model = new PKMatchModel();

                    // optInt gives 0 when status is missing or not numeric.
                    model.status = jsonObject.optInt("status");

                    model.name = jsonObject.optString("name");

                    model.header = jsonObject.optString("header");

                    model.header_thumb = jsonObject.optString("header_thumb");

                    model.conduct_url = jsonObject.optString("conduct_url");

                    model.time_wait = jsonObject.optString("time_wait");

                    if(listener != null) {
                    	listener.onSuccess(model,0);
                    }
                }
            } else {
                if(listener != null) {
                	// A non-zero code is reported as onError with a null argument, so listeners
                	// must not assume an exception is present.
                	listener.onError(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null) {
            	listener.onError(e);
            }
        }
    }
}
