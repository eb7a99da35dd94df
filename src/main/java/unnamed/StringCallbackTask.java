/*
 * Sends the version and stored uuid to the featured-themes URL and passes the raw response text,
 * not decrypted, to the abstract onResponseText hook. Errors are only printed, and the listener is
 * never called.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class StringCallbackTask extends BaseRequestTask {
	
	public StringCallbackTask() {
		super(ApiConstants.featuredThemesUrl);
	}
	
	public abstract void onResponseText(String text);
	

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			// A failed build yields null parameters without notifying anyone.
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError e) {
		// Network errors never reach onResponseText, so subclasses see only successful replies.
		e.printStackTrace();
	}

	@Override
	public void onResponse(String response) {
		onResponseText(response);
	}
}
