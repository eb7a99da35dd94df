/*
 * Fetches one page of the user's favorites for a subject, parses the items into MyFavoritesModel
 * objects and caches the decrypted JSON for each user in preferences. On code "0", onResponse
 * decrypts msg and passes it to parseAndCacheFavorites. That method builds the models, stores the
 * raw string under the user id plus a fixed suffix, then calls onFavoritesLoaded.
 * loadCachedFavorites reads the same key and rebuilds the list with the same parsing rules, so it
 * returns whatever the last non-empty response stored.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyFavoritesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FavoritesListTask extends BaseRequest {
  private int page;
  private int pageSize;
  private String subject;

  public FavoritesListTask(String subject, int page, int pageSize) {
    super(ApiConstants.favoritesListUrl);
    this.subject = subject;
    this.page = page;
    this.pageSize = pageSize;
  }

  /**
   * Returns null when there is no user id, no cached string, an empty array or any parse failure.
   * Otherwise it returns one model for each cached element.
   */
  public static List<MyFavoritesModel> loadCachedFavorites() {
    List<MyFavoritesModel> list = null;
    try {
      JSONArray array = null;
      // The key is the user id plus a fixed suffix, matching the key written in
      // parseAndCacheFavorites. Without a user id nothing is read.
      if (StringUtil.isNotBlank(UserManager.getInstance().getUid())) {
        array = new JSONArray(
            PreferenceStore.getStringPref(UserManager.getInstance().getUid()
                + "GetFavoritesListTask"));
      }
      if (array == null || array.length() == 0) {
        return list;
      }
      list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        JSONObject item = array.getJSONObject(i);
        MyFavoritesModel model = new MyFavoritesModel();
        model.id = item.optString("id");
        model.subject = item.optString("subject");
        model.grade = item.optString("grade");
        // type defaults to 1 when absent. Type 1 entries keep text content, and any other type
        // keeps a photo and its thumbnail.
        model.type = item.optInt("type", 1);
        model.create_time = item.optString("create_time");
        String content = item.optString("content");
        if (StringUtil.isNotBlank(content)) {
          // content is a JSON string nested inside the item, so it has to be parsed a second time.
          JSONObject object = new JSONObject(content);
          if (model.type == 1) {
            model.content = object.optString("content");
          } else {
            model.photo = object.optString("photo");
            model.photo_thumb = object.optString("photo_thumb");
          }
        }
        list.add(model);
      }
    } catch (Exception e) {
      e.printStackTrace();
      list = null;
    }

    return list;
  }

  /**
   * Writes the raw string to the user's cache only when at least one item was built and a user id
   * exists. An empty page therefore never overwrites an earlier cache.
   */
  private void parseAndCacheFavorites(String string) throws JSONException {
    JSONArray array = new JSONArray(string);
    // An empty array is reported as success with a null list, not an empty one.
    if (array == null || array.length() == 0) {
      onFavoritesLoaded(null, 0);
      return;
    }
    List<MyFavoritesModel> modules = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      JSONObject item = array.getJSONObject(i);
      MyFavoritesModel model = new MyFavoritesModel();
      model.id = item.optString("id");
      model.subject = item.optString("subject");
      model.grade = item.optString("grade");
      model.type = item.optInt("type", 1);
      model.create_time = item.optString("create_time");
      String content = item.optString("content");
      if (StringUtil.isNotBlank(content)) {
        JSONObject object = new JSONObject(content);
        if (model.type == 1) {
          model.content = object.optString("content");
        } else {
          model.photo = object.optString("photo");
          model.photo_thumb = object.optString("photo_thumb");
        }
      }
      modules.add(model);
    }
    if (modules.size() > 0
        && StringUtil.isNotBlank(UserManager.getInstance().getUid())) {
      PreferenceStore.putStringPref(
          UserManager.getInstance().getUid()
              + "GetFavoritesListTask", string);
    }
    // The callback runs after the cache write, so code inside the callback already sees the new
    // cache.
    onFavoritesLoaded(modules, 0);
  }

  @Override
  public void onError(VolleyError error) {
    onFavoritesLoaded(null, -1);
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      jsonObject.put(ApiConstants.pageKey, page);
      jsonObject.put(ApiConstants.pageSizeKey, pageSize);
      // A null subject is sent as an empty string so the key stays in the body. org.json would
      // drop a null value.
      jsonObject.put("subject", (subject == null) ? "" : subject);

      map = new HashMap<>();
      map.put("parameter",
          DesCrypto.encrypt(jsonObject.toString()));
    } catch (Exception e) {
      e.printStackTrace();
      map = null;
    }
    return map;
  }

  @Override
  public void onResponse(String jsonString) {
    try {

      JSONObject jsonObject = new JSONObject(jsonString);
      String code = jsonObject.optString("code");
      AppLog.logDebug("GetFavoritesListTask", "string:" + jsonString);
      if (code.equals("0")) {
        String msg = jsonObject.optString("msg");

        if (msg == null || msg.length() == 0) {
          onFavoritesLoaded(null, 0);
          return;
        }
        msg = DesCrypto.decrypt(msg);
        AppLog.logDebug("GetFavoritesListTask", "msgString:" + msg);
        parseAndCacheFavorites(msg);

      } else {
        // For example, code "3" gives onFavoritesLoaded(null, 3). A non-numeric code throws and
        // ends as -1.
        int code_int = Integer.parseInt(code);
        onFavoritesLoaded(null, code_int);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // JSON errors thrown from parseAndCacheFavorites also end here, as code -1.
      onFavoritesLoaded(null, -1);
    }
  }

  protected abstract void onFavoritesLoaded(List<MyFavoritesModel> models,
      int code);
}
