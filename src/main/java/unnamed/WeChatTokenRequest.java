/*
 * Handles the WeChat access-token reply for WXEntryActivity: it reads "access_token" and "openid"
 * and asks the activity to request user info with them. Network errors and JSON errors show a
 * login error and close the activity.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.ta.utdid2.android.utils.StringUtils;
import com.dranetra.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatTokenRequest extends WeChatApiRequest {
    final WXEntryActivity activity;

    public WeChatTokenRequest(WXEntryActivity activity, String url) {
        super(url);
        this.activity = activity;
    }


    @Override
    public void onError(VolleyError error) {
        activity.showLoginError();
        activity.finish();
    }

    @Override
    public void onResponse(String responseString) {
        if (StringUtils.isEmpty(responseString)) {
            // An empty reply returns without telling the activity, which stays open.
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            String access_token = jsonObject.optString("access_token");
            String openid = jsonObject.optString("openid");
            activity.requestUserInfo(access_token, openid);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showLoginError();
            activity.finish();
        }
    }
}
