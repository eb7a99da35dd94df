/*
 * Tells the server to quit a battle. setBatchId supplies the id, and getParams sends it with the
 * version and stored token as one DesCrypto-encoded "parameter" field. onResponse reports success
 * with onSuccess(null, 0) and any other outcome with onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PkQuitTask extends BaseRequestTask {

	private String batchId;

	public PkQuitTask() {
		super(ApiConstants.battleQuitUrl);
	}

	public void setBatchId(String id) {
		batchId = id;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			json.put("bat_id", batchId);
			params = new HashMap<String, String>();
			params.put("parameter",
					DesCrypto.encrypt(json.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// optString gives "" when "code" is missing, so a reply without it counts as a
			// failure.
			if (json.optString(ApiConstants.codeKey).equals(
					ApiConstants.zeroString)) {

				listener.onSuccess(null, 0);
			} else if (listener != null) {
				// Failures from the reply pass a null exception, so listeners get no cause in this
				// case.
				listener.onError(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(null);
			}
		}
	}
}
