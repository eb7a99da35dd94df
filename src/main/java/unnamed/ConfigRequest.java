/*
 * Fetches configuration, decrypts the token inside msg, and hands its x1, x2 and x3 objects to
 * subclasses through onPairLoaded and then onTripleLoaded. A non-zero code, or a parse failure
 * before delivery, gives both hooks nulls instead. Subclasses must implement onPairLoaded and may
 * override onTripleLoaded.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigRequest extends BaseRequest {

	public ConfigRequest(String url) {
		super(url);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			Map<String, String> pairs = new HashMap<String, String>();
			pairs.put("parameter", DesCrypto.encrypt(object.toString()));
			return pairs;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is returned when the payload cannot be built.
		return null;
	}

	/**
	 * Network errors are ignored here, so neither hook is called for them.
	 */
	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onResponse(String response) {
		// Guards against a second, null delivery: once it is set, an exception thrown by a hook
		// itself is only printed.
		boolean delivered = false;
		try {
			JSONObject subObj;
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			if (code.equals("0")) {
				// If msg is missing or not an object, subObj is null, the exception is caught, and
				// both callbacks get only nulls.
				subObj = json.optJSONObject("msg");
				// the payload is carried encrypted in msg.token
				String result = DesCrypto.decrypt(subObj.optString("token"));
				JSONObject data = new JSONObject(result);
				// Any of the three may be null when its key is missing or does not hold an object.
				JSONObject x1SO = data.optJSONObject("x1");
				JSONObject x2SO = data.optJSONObject("x2");
				JSONObject x3SO = data.optJSONObject("x3");
				delivered = true;
				onPairLoaded(x1SO, x2SO);
				onTripleLoaded(x1SO, x2SO, x3SO);
			} else {
				delivered = true;
				deliverNulls();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!delivered) {
				deliverNulls();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!delivered) {
				deliverNulls();
			}
		}
	}

	private void deliverNulls() {
		onPairLoaded(null, null);
		onTripleLoaded(null, null, null);
	}

	/**
	 * Does nothing by default; override it to receive all three objects.
	 */
	protected void onTripleLoaded(JSONObject x1SO, JSONObject x2SO, JSONObject x3SO) {

	}

	@Deprecated
	protected abstract void onPairLoaded(JSONObject x1SO, JSONObject x2SO);

}
