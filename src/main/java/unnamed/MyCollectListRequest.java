/*
 * Requests one page of the user's collected items, optionally filtered by subject, and parses the
 * decrypted bc_list array into MyCollectInfoModel objects. parseList both delivers the result to
 * onResult and returns it, so the same code also serves loadCachedList. loadCachedList reads a
 * stored string through a throwaway MyCollectListLoader whose onResult is the empty base method.
 * The request itself follows the same encrypted-JSON exchange as the other request classes.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyCollectInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏列表任务
 *
 */
public abstract class MyCollectListRequest extends BaseRequest {
    /**
     * This tag also forms the preference key in loadCachedList, joined to the user id.
     */
    private static final String logTag = TutorListTask.class.getSimpleName();
    private String subject;
    private int pageIndex;
    private int pageSize;

    /**
     * This constructor passes an empty URL and leaves paging at 0 and subject null;
     * MyCollectListLoader uses it to reach parseList.
     */
    public MyCollectListRequest() {
        super("");
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            js.put("page", pageIndex);
            js.put("pagesize", pageSize);
            // A null subject is sent as "" so the key is always present.
            js.put("subject", subject == null ? "" : subject);
            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(js.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    /**
     * Network errors reach onResult with -1.
     */
    @Override
    public void onError(VolleyError error) {
        onResult(null, -1);
    }

    public void onResult(List<MyCollectInfoModel> result, int errorCode) {
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject js = new JSONObject(response);
            String code = js.optString("code");
            AppLog.logDebug(logTag, "string:" + response);
            if (code.equals("0")) {
                String msg = js.optString("msg");
                if (msg != null && msg.length() != 0) {
                    String msgString = DesCrypto.decrypt(msg);
                    AppLog.logDebug(logTag, "msgString:" + msgString);
                    // parseList reports to onResult itself, and its return value is ignored here.
                    parseList(msgString);
                } else {
                    onResult(null, 0);
                }
            } else {
                onResult(null, Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }

    /**
     * The cached string is looked up under uid + logTag; for uid "42" the key is
     * "42TutorListTask". Anything that doesn't parse into a non-empty bc_list returns null.
     * Exceptions raised before parseList runs are caught here and also return null.
     */
    public static List<MyCollectInfoModel> loadCachedList() {
        List<MyCollectInfoModel> models = null;
        try {
            models = ((MyCollectListRequest) new MyCollectListLoader()).parseList(PreferenceStore.getStringPref(UserManager.getInstance().getUid() + logTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    public MyCollectListRequest(int pageIndex, int pageSize, String subject) {
        // Network requests need this constructor, because it is the one that sets the real
        // endpoint and paging.
        super(ApiConstants.battleCollectListUrl);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.subject = subject;
    }

    /**
     * Parses {"bc_list":[...]} into models and calls onResult with them, or with null for an
     * absent or empty list. It returns the same list for the file path, and returns null after
     * calling onResult with -1 on any parse failure.
     */
    private List<MyCollectInfoModel> parseList(String msgString) {
        List<MyCollectInfoModel> collectInfoModels = null;
        try {
            JSONObject json = new JSONObject(msgString);
            if (json == null) {
                onResult(null, 0);
            } else {
                JSONArray jsonArray = json.optJSONArray("bc_list");
                if (jsonArray == null || jsonArray.length() == 0) {
                    onResult(null, 0);
                } else {
                    List<MyCollectInfoModel> models = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // A non-object element throws on the next line, so the whole parse returns
                        // null and onResult is called with -1.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        MyCollectInfoModel model = new MyCollectInfoModel();
                        model.bq_id = jsonObject.optString("bq_id");
                        model.create_time = jsonObject.optString("create_time");
                        model.scope = jsonObject.optString("scope");
                        model.content = jsonObject.optString("content");
                        models.add(model);
                    }
                    // onResult runs before collectInfoModels is set. If an override throws, the
                    // catch calls onResult again with -1 and null is returned.
                    onResult(models, 0);
                    collectInfoModels = models;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null, -1);
        }
        return collectInfoModels;
    }
}
