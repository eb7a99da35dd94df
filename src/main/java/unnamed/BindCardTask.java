/*
 * Binds a card by its password and turns the server's reply code into success or a user-facing
 * error. getParams encrypts version, token and pwd with DesCrypto. onResponse maps code zero to
 * onSuccess and known failure codes to exceptions with Chinese messages.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定卡券
 */
public class BindCardTask extends BaseRequestTask {
    private String password;

    public BindCardTask() {
        super(ApiConstants.cardUserAddUrl);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(ApiConstants.versionKey, ApiConstants.appVersion);
            paramsJson.put(ApiConstants.tokenKey, YGTApplication.getInstance().getStoredUuid());
            paramsJson.put("pwd", password);
            String paramString = DesCrypto.encrypt(paramsJson.toString());
            params.put(ApiConstants.parameterKey, paramString);
        } catch (Exception e) {
            // An encryption failure is only printed here: the listener hears nothing, and the
            // returned map is empty.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onResponse(String response) {
        AppLog.logDebug("BindCardTask", response);
        try {
            JSONObject resultJson = new JSONObject(response);
            String code = resultJson.optString(ApiConstants.codeKey);
            // Code zero, compared through zeroString, is the only success path, and it passes the
            // code itself to onSuccess.
            if (ApiConstants.zeroString.equals(code)) {
                if (listener != null) {
                    listener.onSuccess(code, action);
                }
            } else if (code.equals("410")) {
                if (listener != null) {
                    listener.onError(new Exception("卡密不对哦！"));
                }
            } else if (code.equals("411")) {
                if (listener != null) {
                    listener.onError(new Exception("还未填写卡密！"));
                }
            } else if (code.equals("412")) {
                if (listener != null) {
                    listener.onError(new Exception("卡券不合法！"));
                }
            } else if (code.equals("415")) {
                if (listener != null) {
                    listener.onError(new Exception("此卡已绑定！"));
                }
            } else if (code.equals("416")) {
                if (listener != null) {
                    listener.onError(new Exception("此卡已过期！"));
                }
            } else {
                // Any other code, including an empty one, calls onError with null, so the listener
                // must accept a null exception.
                if (listener != null) {
                    listener.onError(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
