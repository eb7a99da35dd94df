/*
 * Turns a WeChat user-info reply into a login call. The openid, nickname, sex and avatar URL are
 * read and passed to a new WxLoginTask, which is started at once. Empty replies, parse failures
 * and network errors show a login error. Unlike the token step, this class never finishes the
 * activity.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.ta.utdid2.android.utils.StringUtils;
import com.dranetra.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatUserInfoRequest extends LongTimeoutGetRequest {
    final WXEntryActivity activity;

    public WeChatUserInfoRequest(WXEntryActivity activity,String url){
        super(url);
        this.activity=activity;
    }
    @Override
    public void onError(VolleyError error) {
        activity.showLoginError();
    }

    @Override
    public void onResponse(String responseString) {
        if (StringUtils.isEmpty(responseString)) {
            activity.showLoginError();
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject( responseString);
            String openid = jsonObject.optString("openid");
            String nickName = jsonObject.optString("nickname");
            int sex = jsonObject.optInt("sex");
            String headimgurl = jsonObject.optString("headimgurl");
            // sex is sent as text and is 0 when the field is absent.
            new WxLoginTask(activity,openid,"3",headimgurl,nickName,sex+"").request();
        } catch (JSONException e) {
            activity.showLoginError();
            e.printStackTrace();
        }
    }
}
