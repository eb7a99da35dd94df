/*
 * Sends an encrypted request to the tutor working URL with the version, the stored token and a
 * fixed "myname" value. It reports the outcome through onResult, a no-op hook a subclass can
 * override. Status 0 carries the decrypted msg, or null when msg is empty. A non-zero code carries
 * the raw msg and that code as an int. Network or parse failures give null with -1.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NicknameTask extends BaseRequest {
    public NicknameTask() {
        super(ApiConstants.tutorWorkingUrl);
    }

    public void onResult(String nickname,int state) {
    }
    @Override
    public Map<String, String> getParams() {
        JSONObject jsonObject = null;
        Map<String, String> map = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("myname", "devuser");
            String encrypted = DesCrypto.encrypt(jsonObject.toString());
            map = new HashMap<>();
            map.put("parameter", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    @Override
    public void onError(VolleyError error) {
        onResult(null, -1);
    }

    @Override
    public void onResponse(String responseStr) {
        try {
            JSONObject json = new JSONObject(responseStr);
            String code = json.optString("code");
            AppLog.logDebug(TAG, "string:" + responseStr);

            // optString returns "" for a missing key, so the length check below is what detects an
            // absent msg.
            String msgString = json.optString("msg");
            if (code.equals("0")) {
                if (msgString != null && msgString.length() != 0){
                    msgString = DesCrypto.decrypt(msgString);
                    onResult(msgString,0);
                } else {
                    onResult(null,0);
                }
            } else {
                // A non-numeric code such as "" makes parseInt throw, which lands in the catch
                // with status -1.
                onResult(msgString,Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
