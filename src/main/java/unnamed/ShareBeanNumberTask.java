/*
 * Fetches the user configuration and reports the invite gift score through the abstract
 * onBeanNumber hook, which subclasses implement. Only the stored uuid is sent, encrypted into
 * "parameter". Failures are printed and never forwarded.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareBeanNumberTask extends BaseRequest {

	public ShareBeanNumberTask() {
		super(ApiConstants.userConfigUrl);
	}

	/**
	 * Called only when code is "0". It receives 0 if stu_invite_gift_score is missing or not
	 * numeric.
	 */
	public abstract void onBeanNumber(int score);

	@Override
	public Map<String, String> getParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("token", YGTApplication.getInstance()
					.getStoredUuid());
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object
					.toString()));
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building or encrypting the parameters threw, so the request carries no
		// parameters.
		return null;
	}

	/**
	 * Network errors are ignored, so onBeanNumber simply never runs when the request fails.
	 */
	@Override
	public void onError(VolleyError volleyError) {

	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing code gives an empty string, which fails this check quietly.
			if (jsonObject.optString("code").equals("0")) {
				String msg = jsonObject.optString("msg");
				msg = DesCrypto.decrypt(msg);
				JSONObject msgJson = new JSONObject(msg);
				int score = msgJson.optInt("stu_invite_gift_score");
				AppLog.logDebug("GetShareBeanNumberTask", "msg:" + msg);
				onBeanNumber(score);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
