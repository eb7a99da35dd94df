/*
 * Tells the server that an experience has been used. getParams encrypts the version, the stored
 * device token and a fixed srid of "1" under the key constants, and the reply is only logged.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能说明：发送接到请求, 已体验。
 */

public class NotifyExperATMTask extends BaseRequestTask {

	public NotifyExperATMTask() {
		super(ApiConstants.experienceDoUrl);
	}

	@Override
	public Map<String, String> getParams() {
		// params starts as an empty map, so an encryption failure sends no "parameter" entry
		// instead of null, and nothing is reported.
		Map<String, String> params = new HashMap<>();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			jsonObject.put("srid", "1");
			params.put(ApiConstants.parameterKey, DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void onError(VolleyError error) {

	}

	@Override
	public void onResponse(String response) {
		AppLog.logDebug("NotifyExperATMTask", "已体验:" + response);
	}


}
