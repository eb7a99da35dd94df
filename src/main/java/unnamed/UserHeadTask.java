/*
 * Looks up a user's name and portrait for the suid set through setSuid and delivers them to the
 * listener as a UserInfos record. getParams sends version, stored token and suid, encrypted into
 * "parameter". onResponse reads an encrypted session token from the message object, decrypts it
 * and maps suid, name and header into the record.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.chat.db.UserInfos;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserHeadTask extends BaseRequestTask {

	/**
	 * Read only by getParams, so setSuid has to run before the request is sent.
	 */
	private String suid;

	public UserHeadTask() {
		super(ApiConstants.rongCloudUserUrl);
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("suid", suid);

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));

			// Logs the encryption of the JSON plus "====", which differs from the parameter that
			// was sent, and then the raw suid.
			AppLog.logWarning("GetUserHeadTask", "====parameter:" + DesCrypto.encrypt(object.toString() + "====")
					+ "\r\nsuid:" + suid);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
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
			JSONObject object = new JSONObject(response);
			String code = object.optString(ApiConstants.codeKey);
			if (code.equals(ApiConstants.zeroString)) {

				// getJSONObject throws unless "msg" is an object. The catch reports failures to
				// the listener; a non-zero code or a blank token end without a callback.
				String message = object.getJSONObject(ApiConstants.messageKey).optString(ApiConstants.sessionTokenKey);
				if (StringUtil.isNotBlank(message)) {
					String msg = DesCrypto.decrypt(message);
					JSONObject jsonObject = new JSONObject(msg);

					UserInfos model = new UserInfos();

					model.setUserid(jsonObject.optString("suid"));
					model.setUsername(jsonObject.optString("name"));
					model.setPortrait(jsonObject.optString("header"));
					// Status is set to "0" here rather than read from the reply.
					model.setStatus("0");

					if (listener != null) {
						// Success passes a fixed 0 as the second argument, not the task's action.
						listener.onSuccess(model, 0);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

}
