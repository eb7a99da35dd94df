/*
 * Loads one favorite by id from the favorites-by-id URL and maps the decrypted reply into a
 * MyFavoritesDetailModel. getParams encrypts the version, token and id. On code "0", onResponse
 * decrypts msg and copies url, page, q_id and rq_id into the model. Each outcome goes to
 * onDetailLoaded: the model with 0, null with 0 for an empty msg, null with the server code on
 * failure, or null with -1 on an exception or a network error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyFavoritesDetailModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class FavoritesDetailTask extends BaseRequest {
  private String id;

  public FavoritesDetailTask(String id) {
    super(ApiConstants.favoritesByIdUrl);
    this.id = id;
  }

  @Override
  public void onError(VolleyError error) {
    onDetailLoaded(null, -1);
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      jsonObject.put("id", id);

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
      AppLog.logDebug("GetFavoritesDetailTask", "string:" + jsonString);
      if (code.equals("0")) {
        String msg = jsonObject.optString("msg");

        // An empty msg still reports success, but with a null model, so callers must check the
        // model as well as the code.
        if (msg == null || msg.length() == 0) {
          onDetailLoaded(null, 0);
          return;
        }
        msg = DesCrypto.decrypt(msg);
        AppLog.logDebug("GetFavoritesDetailTask", "msgString:" + msg);
        JSONObject jsondata = new JSONObject(msg);
        MyFavoritesDetailModel favoritesModel = new MyFavoritesDetailModel();
        // Missing keys become empty strings through optString, so these fields are not left null.
        favoritesModel.url = jsondata.optString("url");
        favoritesModel.page = jsondata.optString("page");
        favoritesModel.q_id = jsondata.optString("q_id");
        favoritesModel.rq_id = jsondata.optString("rq_id");

        onDetailLoaded(favoritesModel, 0);
      } else {
        // For example, code "12" gives onDetailLoaded(null, 12). A non-numeric code fails to parse
        // and ends as -1 in the catch.
        int code_int = Integer.parseInt(code);
        onDetailLoaded(null, code_int);
      }
    } catch (Exception e) {
      e.printStackTrace();
      onDetailLoaded(null, -1);
    }
  }

  protected abstract void onDetailLoaded(MyFavoritesDetailModel detailModel,
      int code);
}
