/*
 * Requests the school list for one area and hands the result to subclasses through
 * onSchoolsLoaded. getParams wraps the version, stored token, area id and area level into one
 * encrypted "parameter" field. onResponse decrypts and parses the reply. Both it and onError
 * report through onSchoolsLoaded, whose error argument is 0 for success, -1 for a network or parse
 * failure, and otherwise the server's numeric code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.SchoolModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SchoolListTask extends BaseRequest {
    private static final String TAG = SchoolListTask.class.getSimpleName();
    private String areaId;
    private String areaLevel;


    public SchoolListTask(String areaId, String areaLevel) {
        super(ApiConstants.selectSchoolUrl);
        this.areaId = areaId;
        this.areaLevel = areaLevel;
    }

    @Override
    public Map<String, String> getParams() {
        // params stays null if building the JSON or encrypting it fails, so the caller receives no
        // parameter map at all.
        Map<String, String> params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("v", ApiConstants.versionName);
            jsonObject.put("token",YGTApplication.getInstance().getStoredUuid());
            jsonObject.put("a_id",areaId);
            jsonObject.put("a_level",areaLevel);
            params = new HashMap<String, String>();
            params.put("parameter",
                    DesCrypto.encrypt(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError e) {
        onSchoolsLoaded(null, -1);
    }


    @Override
    public void onResponse(String string) {
        List<SchoolModel> schools = null;
        try {
            int i = 0;
            JSONObject result = new JSONObject(string);
            String code = result.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            // Only code "0" counts as success. Any other code is parsed as an int, so a missing
            // code reads as "", parseInt throws NumberFormatException, and the catch reports -1.
            if (code.equals("0")) {
                String msg = result.optString("msg");
                // An empty msg counts as success with no schools. The callback gets null rather
                // than an empty list, so callers must null-check even when error is 0.
                if (msg == null || msg.length() == 0) {
                    onSchoolsLoaded(null, 0);
                    return;
                }
                msg = DesCrypto.decrypt(msg);
                AppLog.logDebug(TAG, "msgString:" + msg);
                JSONObject messageObject = new JSONObject(msg);
                // A missing or empty school_list is also reported as null schools with error 0.
                if (messageObject == null || messageObject.optJSONArray("school_list") == null || messageObject.optJSONArray("school_list").length() == 0) {
                    onSchoolsLoaded(null, 0);
                    return;
                }
                schools = new ArrayList<SchoolModel>();
                JSONArray jsonArray = messageObject.optJSONArray("school_list");
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    SchoolModel school = new SchoolModel();
                    // optString turns a missing name or school_id into an empty string rather than
                    // null.
                    school.name = item.optString("name");
                    school.school_id = item.optString("school_id");
                    schools.add(school);
                }
                onSchoolsLoaded(schools, 0);
            } else {
                onSchoolsLoaded(null, Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSchoolsLoaded(null, -1);
        }
    }

    /**
     * Receives null schools both on every failure and on an empty result, so only error tells them
     * apart.
     */
    protected abstract void onSchoolsLoaded(List<SchoolModel> schoolModels, int error);

}
