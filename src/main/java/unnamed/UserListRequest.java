/*
 * Requests one page of users and maps each decrypted entry into a Credentials object for onResult,
 * which does nothing unless overridden. The page and page size go out as numbers in an encrypted
 * JSON payload under "parameter". On code "0" the decrypted msg must be a JSON array of objects.
 * An empty msg or an empty array gives (null, 0). Non-zero codes give (null, code), and network
 * errors or parse failures give (null, -1).
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class UserListRequest extends BaseRequest {
    private static final String logTag = UserListRequest.class.getSimpleName();
    private int page;
    private int pageSize;

    public UserListRequest(int page, int pageSize) {
        super(ApiConstants.circleUserFriendUrl);
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("page", page);
            js.put("pagesize", pageSize);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(js.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        onResult(null, -1);
    }

    public void onResult(List<Credentials> result, int errorCode) {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            String code = js.optString("code");
            AppLog.logDebug(logTag, "string:" + response);
            if (code.equals("0")) {
                String msg = js.optString("msg");
                // TextUtils.isEmpty treats both null and "" as empty, so either one leads to
                // (null, 0).
                if (TextUtils.isEmpty(msg)) {
                    onResult(null, 0);
                } else {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    // The payload must be a JSON array. An object or other text throws, and the
                    // catch reports (null, -1).
                    JSONArray json = new JSONArray(msgString);
                    // An empty array gives null, not an empty list, so callers cannot tell it
                    // apart from an empty msg.
                    if (json == null || json.length() == 0) {
                        onResult(null, 0);
                    } else {
                        List<Credentials> models = new ArrayList<>();
                        for (int i = 0; i < json.length(); ++i) {
                            // An element that is not an object makes optJSONObject return null,
                            // and the next field read throws; the whole page becomes (null, -1).
                            JSONObject jsonObject = json.optJSONObject(i);
                            Credentials friend = new Credentials();
                            friend.autograph = jsonObject.optString("autograph");
                            // The response keys map to differently named fields: header goes to
                            // authorHead, name to accountName, and uid to loginToken below.
                            friend.authorHead = jsonObject.optString("header");
                            friend.accountName = jsonObject.optString("name");
                            friend.loginToken = jsonObject.optString("uid");
                            models.add(friend);
                        }
                        onResult(models, 0);
                    }
                }
            } else {
                // A non-numeric code throws and is reported as -1.
                onResult(null, Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }
}
