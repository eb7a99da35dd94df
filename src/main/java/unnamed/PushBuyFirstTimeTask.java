/*
 * Sends tid and sid, with version and stored token, to ApiConstants.rongCloudPushBuyUrl as one
 * DesCrypto.encrypt result in the "parameter" field. onResponse reports success with the code
 * string itself. Non-zero codes go to ErrorMessages.showMessage without calling the listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushBuyFirstTimeTask extends BaseRequestTask {

    private String sid;
    private String tid;

    public PushBuyFirstTimeTask() {
        super(ApiConstants.rongCloudPushBuyUrl);
    }

    /**
     * The first argument is stored as tid and the second as sid. Both must be set before getParams
     * builds the body, or org.json leaves the key out.
     */
    public void setIds( String teacher_id, String s_style_id) {
        this.tid =teacher_id;
        this.sid = s_style_id;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token",  YGTApplication.getInstance().getStoredUuid());
            json.put("tid", tid);
            json.put("sid", sid);
            params = new HashMap<String,String>();
            String value = DesCrypto.encrypt(json.toString());
            params.put("parameter", value);
            AppLog.logWarning("PushBuyFirstTimeTask", "====parameter:" + DesCrypto.encrypt(json.toString() + "====") + "\r\ntid:" + tid + "sid:" + sid);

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
                // getJSONObject requires the message to be a JSON object. A plain string there
                // throws, so the listener receives onError even though the code was zero.
                respJson.getJSONObject(ApiConstants.messageKey).optString(ApiConstants.sessionTokenKey);
                // The value passed is the zero code string, not any field of the message.
                if (listener != null)
                    listener.onSuccess(code, 0);
            } else {
                ErrorMessages.showMessage(code);
            }

        }catch (Exception e){
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

}
