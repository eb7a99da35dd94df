/*
 * Requests one page of followed entries and turns the decrypted reply into UserFollowModel objects
 * for onResult, which does nothing unless overridden. The page index and size go out as numbers in
 * an encrypted JSON payload under "parameter". On code "0" the decrypted msg is a JSON object
 * whose values are the entries and whose keys are ignored. Non-zero server codes give a null list
 * with that code. Network errors and parse failures give (null, -1).
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.UserFollowModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class FollowListRequest extends BaseRequest {
    private static final String logTag = FollowListRequest.class.getSimpleName();
    private int pageIndex;
    private int pageSize;

    public FollowListRequest(int pageIndex, int pageSize) {
        super(ApiConstants.circleUserFollowListUrl);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject js = new JSONObject();
            js.put("v", ApiConstants.versionName);
            js.put("token", YGTApplication.getInstance().getStoredUuid());
            // page and pagesize are sent as JSON numbers, unlike the string paging in
            // ArticleSearchRequest.
            js.put("page", pageIndex);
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

    public void onResult(List<UserFollowModel> result, int errorCode) {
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
                    // The payload must be a JSON object; a JSON array or other text throws and
                    // ends in (null, -1).
                    JSONObject json = new JSONObject(msgString);
                    if (json == null) {
                        onResult(null, 0);
                    } else {
                        // An object with no keys gives an empty list with code 0, not null.
                        List<UserFollowModel> models = new ArrayList<>();
                        // Entries follow the order in which JSONObject returns its keys, and the
                        // keys themselves are discarded.
                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            // optJSONObject returns null for a value that is not an object, so the
                            // next line throws; the whole page is dropped and onResult gets (null,
                            // -1).
                            JSONObject jsonObject = json.optJSONObject(iterator.next());
                            UserFollowModel model = new UserFollowModel();
                            // Each field uses optString, so a missing field becomes "" instead of
                            // failing.
                            model.autograph = jsonObject.optString("autograph");
                            model.fid = jsonObject.optString("fid");
                            model.header = jsonObject.optString("header");
                            model.name = jsonObject.optString("name");
                            model.state = jsonObject.optString("state");
                            models.add(model);
                        }
                        onResult(models, 0);
                    }
                } else {
                    onResult(null, 0);
                }
            } else {
                // Non-zero codes carry no message, only the parsed code. For example, "5" gives
                // (null, 5).
                onResult(null, Integer.parseInt(code));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onResult(null, -1);
        }
    }
}
