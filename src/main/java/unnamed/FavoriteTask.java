/*
 * Sends a q_id and rq_id pair to the favorites URL and reports the decrypted result and type
 * through onFavoriteLoaded. getParams encrypts the version, token and both ids. On code "0",
 * onResponse decrypts a non-empty msg and reads two strings from it. Network errors, failure codes
 * and parse failures all report through the same callback, each with its own code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class FavoriteTask extends BaseRequest {
  private String qId;
  private String rqId;

  public FavoriteTask(String qId, String rqId) {
    super(ApiConstants.favoritesUrl);
    this.qId = qId;
    this.rqId = rqId;
  }

  @Override
  public void onError(VolleyError error) {
    // Network errors map to -1, the same code as a parse failure, so callers cannot tell the two
    // apart by code.
    onFavoriteLoaded(null, null, -1);
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      jsonObject.put("q_id", qId);
      jsonObject.put("rq_id", rqId);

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
      AppLog.logDebug("GetFavoritesTask", "string:" + jsonString);
      if (code.equals("0")) {
        String msg = jsonObject.optString("msg");

        // optString returns an empty string, never null, for a missing key. An absent or empty msg
        // therefore counts as success with no data.
        if (msg == null || msg.length() == 0) {
          onFavoriteLoaded(null, null, 0);
          return;
        }
        msg = DesCrypto.decrypt(msg);
        AppLog.logDebug("GetFavoritesTask", "msgString:" + msg);
        JSONObject jsondata = new JSONObject(msg);
        onFavoriteLoaded(jsondata.optString("result"),
            jsondata.optString("type"), 0);

      } else {
        // For example, code "7" calls onFavoriteLoaded(null, null, 7). A non-numeric code throws
        // NumberFormatException, which the catch turns into -1.
        int code_int = Integer.parseInt(code);
        onFavoriteLoaded(null, null, code_int);
      }
    } catch (Exception e) {
      e.printStackTrace();
      onFavoriteLoaded(null, null, -1);
    }
  }

  /**
   * code is 0 on success, the server code on failure, or -1 on an exception or network error. result and type are
   * null unless msg was decrypted.
   */
  protected abstract void onFavoriteLoaded(String result, String type,
      int code);
}
