/*
 * Asks the server how many questions are still unlooked and delivers that number to the listener.
 * getParams encrypts the version and the token kept in PreferenceStore into the "parameter" field.
 * onResponse decrypts "msg" and parses it as an int.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionUnlookCountTask extends BaseRequestTask {
    public QuestionUnlookCountTask() {
        super(ApiConstants.questionNoShowNumUrl);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject object = new JSONObject();
            object.put("v", ApiConstants.versionName);
            // The token comes from PreferenceStore under "token", not from the application's
            // stored uuid.
            object.put("token", PreferenceStore.getStringPref("token"));
            params = new HashMap<>();
            params.put("parameter", DesCrypto.encrypt(object.toString()));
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
    public void onError(VolleyError volleyError) {
        if (listener != null) {
            listener.onError(volleyError);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            AppLog.logDebug("GetQuestionUnLookCountTask", "response:" + response);
            JSONObject object = new JSONObject(response);
            // getString throws when "code" is missing, and later when "msg" is missing. Either
            // case lands in the catch and becomes onError.
            String code = object.getString("code");
            // num stays 0 for a non-zero code, a blank msg or a blank decrypted text. All of these
            // still reach onSuccess, with a count of 0.
            int num = 0;
            if (ApiConstants.zeroString.equals(code)) {
                String result = object.getString("msg");
                if (StringUtil.isNotBlank(result)) {
                    String decodeResult = DesCrypto.decrypt(result);
                    AppLog.logDebug("GetQuestionUnLookCountTask","  decode:" + decodeResult);
                    if (StringUtil.isNotBlank(decodeResult)) {
                        // A decrypted value that is not an integer, such as "3.5", makes parseInt
                        // throw NumberFormatException. That exception is reported through onError.
                        num = Integer.parseInt(decodeResult);
                    }
                }
            }
            if (listener != null) {
                listener.onSuccess(num, action);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
