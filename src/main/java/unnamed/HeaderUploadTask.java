/*
 * Uploads header image bytes and gets back a token. getParams sends the version, stored token and
 * uid encrypted in "parameter", with the raw bytes Base64-encoded in a separate "header" field.
 * onResponse decrypts the token inside the "msg" object and hands it to the subclass's onToken. A
 * non-zero code calls onToken(""), so a subclass receives an empty string for a rejected reply.
 * Network errors only show a throttled toast and never reach onToken.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HeaderUploadTask extends BaseRequest {

    byte[] headerBytes;
    int status = 0;

    public HeaderUploadTask(String requestUrl, byte[] headerBytes) {
       super(requestUrl);
        this.headerBytes = headerBytes;
    }

    @Override
    public Map<String, String> getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("uid", UserManager.getInstance().getUid());
            Map<String, String> map = new HashMap<>();
            map.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
            // NO_WRAP keeps the Base64 text on one line, so the form value contains no newline
            // characters.
            map.put("header", Base64.encodeToString(headerBytes , Base64.NO_WRAP));
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtil.showThrottledToast("net work error",1000);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            if (code.equals("0")){
                JSONObject msgObject = jsonObject.optJSONObject("msg");
                String encryptedToken = msgObject.optString("token");
                String token = DesCrypto.decrypt(encryptedToken);
                onToken(token);
            }
            else onToken("");


        } catch (JSONException e) {
            // Parse or decrypt errors, including a reply whose msg is not an object, are only
            // printed, and onToken is not called.
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    protected abstract void onToken(String token);

}
