/*
 * Sends a sign-in request. getParams encrypts the version, the "token" preference and the device
 * UDID into "parameter". onResponse turns the reply into a SignInResult with a code and message
 * for the listener. Unlike the other tasks, the token here comes from PreferenceStore rather than
 * the application's stored UUID.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInTask extends BaseRequestTask {

	public SignInTask() {
		super(ApiConstants.signInUrl);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;

		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token",
					PreferenceStore.getStringPref("token"));
			json.put("device",
					CommonUtil.getDeviceUdid(YGTApplication.getInstance()));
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
	public void onError(VolleyError e) {
		if (listener != null) {
			listener.onError(e);
		}
	}

	@Override
	public void onResponse(String string) {
		try {
			SignInResult result = new SignInResult();
			AppLog.logDebug("SignInTask", "response:" + string);
			JSONObject json = new JSONObject(string);
			String code = json.optString("code");
			// On code zeroString the decrypted msg is only logged, and a fixed success message is
			// returned. Otherwise the server's msg passes through unchanged. A missing code gives
			// a result code of "".
			if (ApiConstants.zeroString.equals(code)) {
				AppLog.logDebug("SignInTask",
						"  msg:"
								+ DesCrypto
										.decrypt(json
												.getString("msg")));
				result.code = ApiConstants.zeroString;
				result.message = "签到成功";
			} else {
				String msg = json.optString("msg");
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
	 * SignInResult is an inner, non-static class, so each instance holds a reference to its
	 * SignInTask.
	 */
	public class SignInResult {
		public String code;
		public String message;
	}
}
