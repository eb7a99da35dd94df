package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ThemeListModel;
import com.dranetra.model.ThemeListModel.ThemeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of themes posted by a user. This class is not abstract and onResult does
 * nothing, so results reach a caller only through an override.
 */
public class UserThemeListRequest extends BaseRequest {

    private static final String TAG = UserThemeListRequest.class.getSimpleName();

    private String userId;
    private int page;
    private int pageSize;

    public UserThemeListRequest(String userId, int page, int pageSize) {
        super(ApiConstants.userThemeListUrl);
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
    }

    public void onResult(List<ThemeModel> themes, int code) {
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",  YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("suid", userId);
            jsonObject.put("page", page);
            jsonObject.put("pagesize", pageSize);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError volleyError) {
        onResult(null, -1);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject object = new JSONObject(string);
            String codeStr = object.optString("code");

            AppLog.logDebug(TAG, "string:" + string);
            
            if (codeStr.equals("0")) {
                // 请求成功
                String msg = object.optString("msg");
                if (msg == null || msg.length() == 0) {
                    onResult(null, 0);
                    return;
                }
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                
                // The decrypted payload must be a JSON array. An object or other text throws and
                // is reported as -1.
                JSONArray jsonArray = new JSONArray(msg);
                // An empty page reports a null list rather than an empty one, still with code 0.
                if (jsonArray == null || jsonArray.length() == 0) {
                    onResult(null, 0);
                } else {
                    List<ThemeModel> themeList = new ArrayList<ThemeModel>();
                    for (int i = 0 ; i < jsonArray.length() ; i++) {
                        // An element that is not an object makes the next optString throw, and the
                        // whole page reports -1.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        ThemeListModel themeListModel = new ThemeListModel();
                        ThemeModel themeModel = themeListModel.new ThemeModel();
                        themeModel.cid = jsonObject.optString("cid");
                        themeModel.content = jsonObject.optString("content");
                        themeModel.createtime = jsonObject.optString("createtime");
                        themeModel.gender = jsonObject.optString("gender");
                        themeModel.name = jsonObject.optString("name");
                        themeModel.imgurl = jsonObject.optString("imgurl");
                        themeModel.replynum = jsonObject.optString("replynum");
                        themeModel.uid = jsonObject.optString("uid");
                        themeModel.ctid = jsonObject.optString("ctid");
                        themeModel.header = jsonObject.optString("header");
                        // isgood and istop are kept as the strings sent, not parsed to booleans.
                        themeModel.isgood = jsonObject.optString("isgood");
                        themeModel.istop = jsonObject.optString("istop");
                        themeList.add(themeModel);
                    }
                    onResult(themeList, 0);
                }
            } else {
                // On failure only the code is passed on; the server message is dropped.
                onResult(null, Integer.parseInt(codeStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
    }
}
