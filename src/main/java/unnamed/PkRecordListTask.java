/*
 * Fetches pages of battle records for a list. setPage gives the page number, and the other setters
 * add optional type, subject, result and keyword values. onResponse turns the decoded array into
 * PKRecordModel items and passes them to the callback with the load mode. A refresh of the battle
 * list url also stores the decoded array in preferences, and parseRecords can rebuild models from
 * such a string. finish runs after each response or error and is empty here.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.PKRecordModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of records. The request fields are put into a JSON object, encoded with
 * DesCrypto and sent as the single "parameter" field. The response's "msg" decodes to a JSON
 * array of records.
 */
public class PkRecordListTask extends LoadableTask {

    /**
     * Holds the value given to setPage, which getParams sends as the page number under
     * ApiConstants.pageKey.
     */
    private int batId;
    private String  keyword;
    private String type;
    String subject;
    String result;

    public PkRecordListTask(String url){
        super(url);
    }

    public void finish() {

    }

    @Override
    public void setPage(int batId) {
       this.batId=batId;
    }

    public void setResult(String result){
        this.result=result;
    }
    public void setSubject(String subject){
        this.subject=subject;

    }

    public void setType(String type){
        this.type=type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Missing fields fall back to bat_id 1, status 2 and result 3, and strings default to "".
     * Unlike onResponse, this leaves create_time unset. Blank input gives an empty list, and a
     * parse error keeps the records read before it.
     */
    public List<PKRecordModel> parseRecords(String recordsJson){
        List<PKRecordModel> list = new ArrayList<PKRecordModel>();
        try {
            if (StringUtil.isNotBlank(recordsJson)) {
                JSONArray jsons = new JSONArray(recordsJson);
                if(jsons!=null&&jsons.length()>0){
                    for(int i =0;i<jsons.length();i++){
                        PKRecordModel model = new PKRecordModel();
                        JSONObject _json = jsons.getJSONObject(i);
                        AppLog.logDebug("PkRecordListTask", "_json:" + _json);
                        int bat_id = _json.optInt("bat_id", 1);
                        int status = _json.optInt("status", 2);
                        String name = _json.optString("name");
                        String header = _json.optString("header");
                        int result = _json.optInt("result",3);
                        String content = _json.optString("content");

                        model.bat_id = bat_id;
                        model.status = status;
                        model.name = name;
                        model.header = header;
                        model.result = result;
                        model.content = content;
                        list.add(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }




    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put(ApiConstants.pageKey, batId);
            // The page size is fixed at 10 records.
            json.put(ApiConstants.pageSizeKey, 10);
            if (StringUtil.isNotBlank(keyword)) {
                json.put(keyword, keyword);
            }


            // Blank filters are left out of the request rather than sent empty.
            if (StringUtil.isNotBlank(type)) {
                json.put("type", type);
            }

            if (StringUtil.isNotBlank(subject)) {
                json.put("subject", subject);
            }

            if (StringUtil.isNotBlank(result)) {
                json.put("result", result);

            }

            params = new HashMap<String, String>();
            params.put("parameter", DesCrypto.encrypt(json.toString()));
        }catch (Exception e){
            // On failure the callback hears the error, the busy message shows, finish runs and
            // null is returned.
            e.printStackTrace();
            if(callback!=null){
                callback.onError(e);
            }
            ErrorMessages.showNetworkBusy();
            finish();
            params = null;
        }
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors go to the callback and show the busy message, then finish runs.
        error.printStackTrace();
        if (callback != null) {
            callback.onError(error);
        }
        ErrorMessages.showNetworkBusy();
        finish();
    }

    @Override
    public void onResponse(String json) {
        try {
            AppLog.logDebug("PkRecordListTask", "response:" + json);
            String recordsJson ;
            List<PKRecordModel> list = new ArrayList<PKRecordModel> ();
            JSONObject respJson = new JSONObject(json);
            String code = respJson.getString("code");
            if(ApiConstants.zeroString.equals(code)){
                // On a matching code, the whole "msg" string is decoded, and the result is the
                // JSON array parsed below.
                recordsJson = DesCrypto.decrypt(respJson.getString("msg"));
                AppLog.logDebug("PkRecordListTask", " token:" + recordsJson);
                // Only a refresh with a non-blank array from ApiConstants.battleListUrl updates
                // the cache. Other urls and load modes leave it unchanged.
                if (loadMode == ListAction.refresh) {
                    if (StringUtil.isNotBlank(recordsJson)) {
                        if (ApiConstants.battleListUrl.equals(url)) {
                            PreferenceStore.putStringPref("SP_PK_RECORD_CACHE",recordsJson);
                            AppLog.logWarning("PkRecordListTask", "最新: token:==========" + recordsJson + "==========");
                        }
                    }
                }
                // A blank or malformed decoded string throws here and is reported through onError,
                // not as an empty list.
                JSONArray jsons = new JSONArray(recordsJson);
                if(jsons!=null&&jsons.length()>0){
                    for(int i =0;i<jsons.length();i++){
                        PKRecordModel model = new PKRecordModel();
                        JSONObject _json = jsons.getJSONObject(i);
                        AppLog.logDebug("PkRecordListTask", "_json:"+_json);
                        // Example: {"name":"a"} gives bat_id 1, status 2, result 3, name "a", and
                        // empty header, content and create_time.
                        int bat_id = _json.optInt("bat_id", 1);
                        int status = _json.optInt("status", 2);
                        String name = _json.optString("name");
                        String header = _json.optString("header");
                        int result = _json.optInt("result",3);
                        String content = _json.optString("content");
                        String create_time = _json.optString("create_time");

                        model.bat_id = bat_id;
                        model.status = status;
                        model.name = name;
                        model.header = header;
                        model.result = result;
                        model.content = content;
                        model.create_time = create_time;
                        list.add(model);
                    }
                }
            } else {
                // Any other code shows its message, and the empty list is still passed to the
                // callback below.
                ErrorMessages.showMessage(code);
            }
            if(callback!=null){
                callback.onDataLoaded(list, loadMode);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(callback!=null){
                callback.onError(e);
            }
            ErrorMessages.showNetworkBusy();
        }finally {
            // Runs finish after both success and failure.
            finish();
        }
    }

}
