/*
 * Sends a search to the server and applies the reply to SearchResultsActivity. getParams builds a
 * JSON object with app, device and search fields, encrypts it with DesCrypto into the "parameter"
 * field and, for photo searches, attaches search_image.jpg encoded in Base64. onResponse decrypts
 * the reply, fills a new SearchResultModel and shows either the results or the no-result layout.
 * onError and any caught exception fall back to the no-result layout, and the background animation
 * is stopped after every response and on every failure.
 */
package unnamed;

import android.util.Base64;
import android.view.View;

import com.android.volley.VolleyError;
import com.dranetra.activity.SearchResultsActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.SearchResultModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对后台的搜索请求
 */
@SuppressWarnings("deprecation")
public class SearchResultsRequest extends LongTimeoutRequest {

    final SearchResultsActivity activity;

    public SearchResultsRequest(SearchResultsActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = null;
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put(
                    "v",
                    ApiConstants.versionName);
            jsonParams.put("token", YGTApplication.getInstance()
                    .getStoredUuid());
            jsonParams.put("screen_resolution", CommonUtil.getScreenSize());
            jsonParams.put("phone_system_version", CommonUtil.getOsVersion());
            jsonParams.put("phone_factory", CommonUtil.getDeviceModel());
            jsonParams.put("client_version", CommonUtil.getAppVersionName());
            jsonParams.put(
                    "platform",
                    "1");
            // 搜索类型2和3为文字搜索
            if (activity.searchType == 2 || activity.searchType == 3) {
                AppLog.logWarning(SearchResultsActivity.TAG, "param txt:"+SearchResultsActivity.getQuestionText(activity));
                jsonParams.put("src", "android_app_text");
                jsonParams.put("text", SearchResultsActivity.getQuestionText(activity));
            } else {
                jsonParams.put("src", "android_app");
            }
            // A fresh random UUID is stored on the activity as the search keyword and sent as
            // "uuid"; each call to getParams replaces the previous one.
            SearchResultsActivity.setSearchKeyword(activity, java.util.UUID.randomUUID().toString());
            jsonParams.put("uuid", SearchResultsActivity.getSearchKeyword(activity));
            // The intent extra key is spelled "quesion_id"; when it is blank or missing, no q_id
            // is sent.
            if (StringUtil.isNotBlank(activity.getIntent()
                    .getStringExtra("quesion_id"))) {
                AppLog.logDebug(TAG, "collection q_id:"
                        + activity.getIntent().getStringExtra("quesion_id"));
                jsonParams.put("q_id", activity.getIntent().getStringExtra("quesion_id"));
            }

            params = new HashMap<>();
            // Only the encrypted JSON goes into this field; the photo is sent beside it as plain
            // Base64.
            params.put("parameter", DesCrypto.encrypt(jsonParams.toString()));

            // The photo is attached only for search types other than 2 and 3. With a stored uid it
            // is also left out when the activity came from the user's question list; without a uid
            // it is attached whenever the type is not 2 or 3.
            if (UserManager.getInstance().hasUid()) {
                if (!SearchResultsActivity.isFromMyQuestionListStatic(activity) && activity.searchType != 2 && activity.searchType != 3) {
                    // The whole file is read into memory; any exception from reading it is caught
                    // below and turns the result into null params.
                    params.put("photo",
                            Base64.encodeToString(CommonUtil
                                    .readFileBytes(new File(StoragePathUtil
                                            .getDataDir() + "search_image.jpg")), Base64.NO_WRAP));
                }
            } else {
                if (activity.searchType != 2 && activity.searchType != 3) {
                    params.put("photo",
                            Base64.encodeToString(CommonUtil
                                    .readFileBytes(new File(StoragePathUtil
                                            .getDataDir() + "search_image.jpg")), Base64.NO_WRAP));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            SearchResultsActivity.stopBackgroundAnimation(activity);
            SearchResultsActivity.showNoResultStatic(activity);
            // Null params mean the request carries no form fields, and the screen has already
            // switched to the no-result layout.
            params = null;
        }

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        SearchResultsActivity.stopBackgroundAnimation(activity);
        SearchResultsActivity.showNoResultStatic(activity);
    }

    @Override
    public void onResponse(String response) {

        try {
            // The timer is stopped first so that it halts whatever the reply contains.
            SearchResultsActivity.stopTimerStatic(activity);
            JSONObject jsonObj = new JSONObject(response);
            String errCode = jsonObj.optString("code");
            if (ApiConstants.zeroString.equals(errCode)) {
                String decodeValue = DesCrypto.decrypt(jsonObj.getString("msg"));
                AppLog.logDebug(SearchResultsActivity.TAG, "搜索结果:"+decodeValue);
                JSONObject jsonObjResult = new JSONObject(decodeValue);
                // The q_id is stored before the list is parsed, so it is kept even when ques_list
                // turns out to be empty.
                SearchResultsActivity.setQuestionId(activity, jsonObjResult.optString("q_id"));
                String searchResult = jsonObjResult.optString("ques_list");
                JSONArray jsonArrayResult = new JSONArray(searchResult);
                // Results are applied only while the no-result layout is not shown; otherwise the
                // no-result path runs again.
                if (jsonArrayResult != null
                        && jsonArrayResult.length() > 0
                        && !SearchResultsActivity.getNoResultLayout(activity).isShown()) {
                    SearchResultsActivity.setSearchResult(activity, new SearchResultModel());
                    // Each entry's "p" object adds one item to each of the four lists, so index i
                    // refers to the same answer in all of them; a list of two entries gives four
                    // lists of length two.
                    for (int i = 0; i < jsonArrayResult.length(); i++) {
                        jsonObjResult = jsonArrayResult.getJSONObject(i).getJSONObject("p");
                        SearchResultsActivity.getSearchResult(activity).collectionLlist.add(jsonObjResult.optString("fav"));
                        SearchResultsActivity.getSearchResult(activity).webviewSourceList.add(jsonObjResult.optString("page"));
                        SearchResultsActivity.getSearchResult(activity).shareList.add(jsonObjResult.optString("url"));
                        SearchResultsActivity.getSearchResult(activity).qidList.add(jsonObjResult.optString("q_id"));
                    }

                    // While the no-network layout is visible, the results are parsed but not
                    // shown, initialised or saved.
                    if (SearchResultsActivity.getNoNetLayout(activity)
                            .getVisibility() != View.VISIBLE) {
                        SearchResultsActivity.setNoResultShown(activity, true);
                        SearchResultsActivity.showResultLayoutStatic(activity);
                        activity.onInitData();
                        SearchResultsActivity.saveMyQuestionStatic(activity);
                    }
                } else {
                    SearchResultsActivity.showNoResultStatic(activity);
                    SearchResultsActivity.stopAnimationStatic(activity);
                }

            } else {
                SearchResultsActivity.showNoResultStatic(activity);
                SearchResultsActivity.stopAnimationStatic(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SearchResultsActivity.stopAnimationStatic(activity);
            SearchResultsActivity.showNoResultStatic(activity);
        } finally {
            // Runs after success, failure and exceptions alike, so the background animation never
            // outlives a response.
            SearchResultsActivity.stopBackgroundAnimation(activity);
        }
    }
}
