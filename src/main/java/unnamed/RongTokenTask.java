/*
 * Requests a session token for a user name and header and unwraps it from nested JSON in the
 * reply. setNameAndHeader must run before getParams, which sends both with the version and stored
 * uuid. onResponse takes the encrypted value under the session-token key inside the message object
 * and decrypts it. It then reads "rong_token" as JSON text, pulls the same session-token key out
 * of that, and hands the result to onSuccess with action 0.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RongTokenTask extends BaseRequestTask {

	private String name;
	private String header;
	public RongTokenTask() {
		super(ApiConstants.rongCloudTokenUrl);
	}
	
	public void setNameAndHeader(String name,String header) {
		this.name = name;
		this.header = header;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("name", name);
			object.put("header", header);
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));
			Log.i("rm","name:"+name+"header:"+header);
			AppLog.logWarning("GetRongTokenTask", "name:"+name+"header:"+header);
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
	public void onError(VolleyError e) {
		e.printStackTrace();
		if (listener != null) {
			listener.onError(e);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String code = object.optString(ApiConstants.codeKey);
			if (code.equals(ApiConstants.zeroString)) {
				// Here the message field is a JSON object, not an encrypted string. getJSONObject
				// throws if it is anything else, and that becomes onError.
				String result = object.getJSONObject(ApiConstants.messageKey).optString(ApiConstants.sessionTokenKey);
				// A blank encrypted token ends with no callback.
				if (StringUtil.isNotBlank(result)) {
					result = DesCrypto.decrypt(result);
					//rm token
					String rongTokenJson = new JSONObject(result).optString("rong_token");
					//rm token id
					String rm_session_token = new JSONObject(rongTokenJson).optString(ApiConstants.sessionTokenKey);
					if (listener != null) {
						listener.onSuccess(rm_session_token, 0);
					}
				}
			} else if (listener != null) {
				listener.onError(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
