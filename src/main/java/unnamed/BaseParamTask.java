/*
 * Builds an encrypted request body for a URL the caller supplies and passes the raw reply string
 * to the subclass. getParams puts the version, the stored token and two fixed "1" flags into a
 * JSON object, encrypts it and sends it as the single "parameter" field. onResponse forwards the
 * reply to onResult, and network errors are ignored.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParamTask extends BaseRequest {
  public BaseParamTask(String url) {
    super(url);
  }

  public abstract void onResult(String jsonString);

  @Override
  public void onError(VolleyError error) {

  }

  @Override
  public Map<String, String> getParams() {
    Map<String, String> map;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      jsonObject.put("appear", "1");
      jsonObject.put("place", "1");
      map = new HashMap<>();
      map.put("parameter",
          DesCrypto.encrypt(jsonObject.toString()));
      return map;
    } catch (JSONException e) {
      // Any failure while building or encrypting the body is printed, and the method returns null
      // in place of a map.
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onResponse(String jsonString) {
    try {
      onResult(jsonString);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
