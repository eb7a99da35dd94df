/*
 * Asks the server whether a given user has collected a given article and reports the answer
 * through the abstract onCollectChecked. getParams puts the version, stored token, name, user id
 * and article id into a JSON object, encrypts it with DesCrypto and sends it as the single
 * "parameter" field. onResponse decrypts the "msg" of a reply whose code is the zero string and
 * reads its "hasCollect" flag.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CollectCheckTask extends BaseRequest {
	String artId, name, userId;

	public CollectCheckTask(String name, String userId, String artId) {
		super(ApiConstants.articleHasCollectUrl);
		this.name = name;
		this.userId = userId;
		this.artId = artId;
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jObject;
		Map<String, String> params = null;
		try {
			jObject = new JSONObject();
			jObject.put("v", ApiConstants.versionName);
			jObject.put("token", YGTApplication.getInstance().getStoredUuid());
			jObject.put("myname", name);
			jObject.put("uid", userId);
			jObject.put("art_id", artId);
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			// The request has no parameters if building the JSON or encrypting it throws.
			params = null;
		}
		return params;
	}

	public abstract void onCollectChecked(boolean hasCollect);

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
	}

	@Override
	public void onResponse(String response) {
		JSONObject jObject;
		try {
			AppLog.logDebug(TAG, "response:" + response);
			jObject = new JSONObject(response);
			String code = jObject.optString("code");
			// A non-zero code, or any exception while parsing or decrypting, ends without calling
			// onCollectChecked, so subclasses get no callback in those cases.
			if (ApiConstants.zeroString.equals(code)) {
				String msg = DesCrypto.decrypt(jObject.optString("msg"));
				JSONObject jsonObject = new JSONObject(msg);
				// optString yields "" for a missing key, so a missing flag counts as false; the
				// comparison ignores case, so "TRUE" counts as true.
				if (jsonObject.optString("hasCollect").equalsIgnoreCase("true")) {
					onCollectChecked(true);
				}else {
					onCollectChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
