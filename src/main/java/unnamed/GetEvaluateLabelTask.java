/*
 * Fetches the about config, namely the qq contact and host, and gives it to the listener as an
 * AboutConfigModel. The token comes from the "token" preference, not from the application's stored
 * uuid.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.model.AboutConfigModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetEvaluateLabelTask extends BaseRequestTask {

	public GetEvaluateLabelTask() {
		super(ApiConstants.aboutUrl);
	}

	@Override
	public Map<String, String> getParams() {
		JSONObject jsonObject;
		Map<String, String> params = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", PreferenceStore.getStringPref("token"));
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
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
		if (listener != null) {
			listener.onError(error);
		}
	}
	
	@Override
	public void onResponse(String response) {
		JSONObject jObject;
		AboutConfigModel configModel = null;
		try {
			AppLog.logDebug("GetEvaluatelabelTask", "response:" + response);
			jObject = new JSONObject(response);
			// getString throws when "code" is missing, which sends the reply to listener.onError.
			String code = jObject.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String decrypted = DesCrypto.decrypt(jObject.optString("msg"));
				AppLog.logDebug("GetEvaluatelabelTask", "  msg:" + decrypted);
				if (StringUtil.isNotBlank(decrypted)) {
					configModel = new AboutConfigModel();
					JSONObject msgobj = new JSONObject(decrypted);
					configModel.qq = msgobj.optString("qq");
					configModel.host = msgobj.optString("host");
				}
			}
			// onSuccess runs even for a non-zero code or blank msg, then with a null model; the
			// action passed is always 1.
			if (listener != null) {
				listener.onSuccess(configModel, Integer.valueOf(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}

	}
}
