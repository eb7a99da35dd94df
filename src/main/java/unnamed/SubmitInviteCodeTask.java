/*
 * Submits an invite code with the stored token and device id, and reports a code and message pair
 * to the listener. getParams encrypts the version, token, device udid and invite code into the
 * "parameter" field. onResponse fills a Result2 either with code "0" and a fixed success message,
 * or with the server's code and msg. Errors while building the request or reading the reply go to
 * listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * Class:{SubmitInviteCodeTask}
 * 
 * 提交邀请码
 */
public class SubmitInviteCodeTask extends BaseRequestTask {

	protected String inviteCode;

	public SubmitInviteCodeTask() {
		super(ApiConstants.inviteCodeEntryUrl);
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;
		try {
			JSONObject data = new JSONObject();

			data.put("v", ApiConstants.versionName);
			// Here the token comes from the "token" preference rather than the application's
			// stored uuid.
			data.put("token", PreferenceStore.getStringPref("token"));
			data.put("device", CommonUtil
					.getDeviceUdid(YGTApplication.getInstance()));
			data.put("invite",inviteCode);

			params = new HashMap<String, String>();

			params.put("parameter", DesCrypto.encrypt(data.toString()));

		} catch (Exception e) {

			e.printStackTrace();

			if (listener != null) {
				listener.onError(e);
			}

			return null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError err) {
		if (listener != null) {
			listener.onError(err);
		}
	}

	@Override
	public void onResponse(String response) {

		try {

			Result2 result = new Result2();
			
			AppLog.logDebug("SubmitInviteCodeTask", "response:" + response);
			JSONObject json = new JSONObject(response);

			String code = json.optString("code");

			if (ApiConstants.zeroString.equals(code)) {

				// getString requires msg on success, so a missing one throws and goes to onError,
				// even though msg is decrypted only for the log.
				String msg = json.getString("msg");
				
				AppLog.logDebug("SubmitInviteCodeTask", "  msg:" + DesCrypto.decrypt(msg));
				result.code = ApiConstants.zeroString;
				result.message = "邀请码提交成功";

				
			} else {

				String msg = json.optString("msg");
				// Failures still go through onSuccess, so callers must check result.code.
				result.code = code;
				result.message = msg;
			}

			if (listener != null) {
				listener.onSuccess(result, action);
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (listener != null) {
				listener.onError(e);
			}
		}
	}

	/**
	 * Inner, non-static class, so each instance is tied to a task instance; callers read both
	 * fields directly.
	 */
	public class Result2 {
		public String code;
		public String message;
	}

}
