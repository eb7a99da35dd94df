/*
 * Builds an encrypted paging request for a URL the caller supplies and passes the raw reply to
 * onResult. Besides the version and token, the body carries the channel read from the app's
 * manifest meta-data. page defaults to "1" and the page size is fixed at "200", both sent as
 * strings. Network errors are ignored.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PageInfoTask extends BaseRequest {

  String page = "1";

  public PageInfoTask(String url) {
    super(url);
  }

  public abstract void onResult(String jsonString);

  @Override
  public void onError(VolleyError error) {

  }

  @Override
  public Map<String, String> getParams() {
    JSONObject jsonObject = new JSONObject();

    try {
      // If the application has no meta-data bundle, this chain throws and getParams returns null.
      String channel = YGTApplication.getInstance().getPackageManager()
          .getApplicationInfo(YGTApplication.getInstance().getPackageName(),
              PackageManager.GET_META_DATA).metaData
          .getString("UMENG_CHANNEL");

      jsonObject.put("v", ApiConstants.versionName);
      jsonObject.put("page", page);
      jsonObject.put("pagesize", "200");
      jsonObject.put("operation", "1");
      jsonObject.put("version", ApiConstants.versionName);
      jsonObject.put("channel", channel);
      jsonObject.put("token", YGTApplication.getInstance()
          .getStoredUuid());
      Map<String, String> map = new HashMap<String, String>();
      map.put("parameter",
          DesCrypto.encrypt(jsonObject.toString()));
      return map;

    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onResponse(String jsonString) {
    // Exceptions from onResult are not caught here, so they propagate to the caller of onResponse.
    onResult(jsonString);
  }

}
