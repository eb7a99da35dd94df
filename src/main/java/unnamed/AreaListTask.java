/*
 * Posts an encrypted request carrying an area id and turns the reply's area_list array into
 * AreaModel objects for the subclass. getParams builds the body, then Volley delivers either
 * onError or onResponse, and each path ends in an onAreasLoaded call. Its status is 0 on success
 * or an empty result, the server's numeric code on refusal, and -1 on transport or parsing
 * failure.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AreaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AreaListTask extends BaseRequest {

    private static final String TAG = AreaListTask.class.getSimpleName();

    private String areaId;

    public AreaListTask(String areaId) {
        super(ApiConstants.selectAreaUrl);
        this.areaId = areaId;
    }

    @Override
    public Map<String, String> getParams() {
        // Stays null if building or encrypting the payload throws, so the request then carries no
        // parameters.
        Map<String, String> postMap = null;
        try {

            JSONObject pjObj = new JSONObject();
            pjObj.put("v", ApiConstants.versionName);
            pjObj.put("token", YGTApplication.getInstance().getStoredUuid());
            pjObj.put("a_id", areaId);

            String postString = pjObj.toString();

            String pstring = DesCrypto.encrypt(postString);

            postMap = new HashMap<>();
            postMap.put("parameter", pstring);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return postMap;
    }

    @Override
    public void onError(VolleyError error) {
        onAreasLoaded(null, -1);
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject resultJson = new JSONObject(response);
            String statusCode = resultJson.optString("code");
            AppLog.logDebug(TAG, "string:" + response);
            // A missing code reads as an empty string, which is not "0" and makes parseInt below
            // throw, so the catch reports -1.
            if (statusCode.equals("0")) {
                String msgString = resultJson.optString("msg");
                // Code "0" with an empty msg counts as success with nothing to show: list null,
                // status 0.
                if (msgString == null || msgString.length() == 0) {
                    onAreasLoaded(null, 0);
                    return;
                }
                msgString = DesCrypto.decrypt(msgString);
                AppLog.logDebug(TAG, "msgString:" + msgString);
                JSONObject jsonObject = new JSONObject(msgString);
                if (jsonObject == null || jsonObject.optJSONArray("area_list") == null || jsonObject.optJSONArray("area_list").length() == 0) {
                    onAreasLoaded(null, 0);
                    return;
                } else {
                    List<AreaModel> list = new ArrayList<AreaModel>();
                    JSONArray array = jsonObject.optJSONArray("area_list");
                    // An element that is not a JSON object gives a null areaJson and a
                    // NullPointerException, which drops the whole list into the catch with -1.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject areaJson = array.optJSONObject(i);
                        AreaModel model = new AreaModel();
                        model.title = areaJson.optString("title");
                        model.area_id = areaJson.optString("area_id");
                        list.add(model);
                    }
                    onAreasLoaded(list, 0);
                }
            } else {
                onAreasLoaded(null, Integer.parseInt(statusCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onAreasLoaded(null, -1);
        }
    }

    /**
     * Receives null for any empty or failed result, so check the list before use; the status
     * separates an empty success (0) from a failure.
     */
    protected abstract void onAreasLoaded(List<AreaModel> list, int status);

}
