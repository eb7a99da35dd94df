/*
 * Requests the banner list for one appear value and turns the encrypted reply into
 * UserHeadImageModel items passed to onLoaded. getParams encrypts version, token and appear into
 * one parameter field. onResponse and onError each end in exactly one onLoaded call, where an
 * errorCode of 0 means the server accepted the request, -1 means a transport or parse failure, and
 * any other value is the server's own code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.UserHeadImageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取得广告条
 */
public abstract class BannerListTask extends BaseRequest {

    private static final String TAG = BannerListTask.class.getSimpleName();

    /**
     * Sent unchanged as the appear field of the request.
     */
    private int appear;

    public BannerListTask(int appear) {
        super(ApiConstants.circleBannerUrl);
        this.appear = appear;
    }

    // Override me
    public void onLoaded(List<UserHeadImageModel> dataList, int errorCode) {
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null rather than an empty map when building or encrypting the body throws.
        Map<String, String> params = null;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("v", ApiConstants.versionName);
            mJSONObject.put("token", YGTApplication.getInstance().getStoredUuid());
            mJSONObject.put("appear", appear);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }

        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        onLoaded(null, -1);
    }

    @Override
    public void onResponse(String jsonResponse) {
        try {
            JSONObject mJSONObject = new JSONObject(jsonResponse);
            String code = mJSONObject.optString("code");
            AppLog.logDebug(TAG, "string:" + jsonResponse);
            if (code.equals("0")) {
                // On success msg must be a JSON object. Its token field holds the encrypted banner
                // array, not a session token.
                JSONObject msg = mJSONObject.optJSONObject("msg");
                if (msg == null) {
                    onLoaded(null, 0);
                } else {
                    String msgParamString = msg.optString("token");
                    msgParamString = DesCrypto.decrypt(msgParamString);
                    AppLog.logDebug(TAG, "msgString:" + msgParamString);
                    // The decrypted text must be a JSON array, otherwise the constructor throws
                    // and the catch reports -1.
                    JSONArray bannerList = new JSONArray(msgParamString);
                    if (bannerList == null || bannerList.length() == 0) {
                        onLoaded(null, 0);
                    } else {
                        List<UserHeadImageModel> list = new ArrayList<UserHeadImageModel>();
                        // Entries that aren't objects or lack a p object are skipped. For example,
                        // [{"p":{...}}, 5, {}] yields one banner, and the result is still reported
                        // with code 0.
                        for (int index = 0; index < bannerList.length(); index++) {
                            if (bannerList.optJSONObject(index) == null) continue;
                            if (bannerList.optJSONObject(index).optJSONObject("p") == null) continue;
                            JSONObject item = bannerList.optJSONObject(index).optJSONObject("p");
                            UserHeadImageModel banner = new UserHeadImageModel();
                            banner.image = item.optString("image");
                            banner.link = item.optString("link");
                            banner.param = item.optString("param");
                            banner.sort = item.optString("sort");
                            banner.type = item.optString("type");
                            banner.link = item.optString("link");
                            banner.title = item.optString("title");
                            banner.url = item.optString("url");
                            list.add(banner);
                        }
                        onLoaded(list, 0);
                    }
                }
            } else {
                // A non-numeric code such as an empty string makes parseInt throw, so the catch
                // reports -1 instead.
                onLoaded(null, Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onLoaded(null, -1);
        }
    }
}
