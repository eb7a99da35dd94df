/*
 * Requests popup settings and hands their text, image and enable values to the subclass through
 * showPopup. msg is parsed directly as a JSON object, without decryption. Network errors, non-zero
 * codes, a blank msg and parse failures only print a trace or do nothing, so showPopup runs only
 * after a successful parse.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PopupConfigRequest extends BaseRequestTask {

	public PopupConfigRequest() {
		super(ApiConstants.winterWorkUrl);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		Map<String, String> pairs = null;
		try {

			object.put("v", ApiConstants.appVersion);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			pairs = new HashMap<String, String>();
			pairs.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			pairs = null;
		}
		return pairs;
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
	}

	@Override
	public void onResponse(String response) {
		try {
			AppLog.logDebug(TAG, "response:" + response);
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = json.optString("msg");
				if (StringUtil.isNotBlank(msg)) {
					JSONObject subObj = new JSONObject(msg);
					String text = subObj.optString("text");
					String img = subObj.optString("img");
					// enable is passed on as a string for the subclass to interpret.
					String enable = subObj.optString("enable");
					showPopup(text, img, enable);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public abstract void showPopup(String text, String img, String enable);

}
