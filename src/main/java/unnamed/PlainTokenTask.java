/*
 * Posts only the version and the stored token, encrypted as the "parameter" field, to the category
 * URL. The raw reply string goes to onResult without any check of its code or msg.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PlainTokenTask extends BaseRequest {
  public PlainTokenTask() {
    super(ApiConstants.enCategoryUrl);
  }

  public abstract void onResult(String jsonString);

  @Override
  public void onError(VolleyError error) {
    error.printStackTrace();
  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      map = new HashMap<>();
      map.put("parameter",
          DesCrypto.encrypt(jsonObject.toString()));
    } catch (Exception e) {
      // A failure to build or encrypt the body is printed, and a null map is returned in place of
      // an exception.
      e.printStackTrace();
      map = null;
    }
    return map;
  }

  @Override
  public void onResponse(String jsonString) {
    onResult(jsonString);
  }

}
