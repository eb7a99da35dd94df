package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submits an invite code with the stored token. The listener gets the raw server code for every
 * parsed response and must check it.
 */
public class WriteInviteCodeTask extends BaseRequestTask {

	private String inviteCode;

	public WriteInviteCodeTask() {
		super(ApiConstants.inviteCodeUrl);
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;

		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token",
					PreferenceStore.getStringPref("token"));
			json.put("invite", inviteCode);
			// The invite code is written to the log as plain text.
			AppLog.logWarning("SubmitInviteCodeTask", "inviteCode:"
					+ inviteCode);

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
			AppLog.logDebug("SubmitInviteCodeTask", "response:" + string);
			JSONObject json = new JSONObject(string);
			String code = json.optString("code");

			if (ApiConstants.zeroString.equals(code)) {
				// On code "0", getString throws if msg is missing. The listener then gets onError
				// instead of onSuccess, even though the server accepted the code.
				AppLog.logDebug("SubmitInviteCodeTask", "  SubmitInviteCodeTask msg:"
						+ DesCrypto.decrypt(json
								.getString("msg")));
			}

			if (listener != null) {
				listener.onSuccess(code, action);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

}
