package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts "v" and "token" to battleWeekUserInfoUrl and hands the decoded "msg" string to the
 * listener unparsed.
 */
public class RemoveTokenTask extends BaseRequestTask {


    public RemoveTokenTask() {
        super(ApiConstants.battleWeekUserInfoUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token",  YGTApplication.getInstance().getStoredUuid());
            params = new HashMap<String,String>();
            String value = DesCrypto.encrypt(json.toString());
            params.put("parameter", value);

        }catch (Exception e){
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
            if(code.equals(ApiConstants.zeroString)){
                String token = respJson.optString(ApiConstants.messageKey);
                // A zero code with a blank "msg" produces no callback.
                if (StringUtil.isNotBlank(token)) {
                    String rmToken = DesCrypto.decrypt(token);
                    Log.i("rm", "rmToken= " + rmToken);
                    if (listener != null)
                        listener.onSuccess(rmToken, 0);
                }
            } else {
                // Non-zero codes reach the listener as onError(null).
                if (listener != null)
                    listener.onError(null);
            }

        }catch (Exception e){
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

}
