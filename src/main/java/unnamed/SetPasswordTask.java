/*
 * Submits a password change with phone, SMS code, password and token, and on success stores the
 * returned session token and uid. The setters must be called before getParams runs, because it
 * reads the fields at that point; blank fields are left out of the JSON. Results go to the
 * inherited listener. onSuccess receives the server code for both accepted and rejected replies.
 * onError receives build, network and parse failures.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPasswordTask extends BaseRequestTask {
	private String phone;
	private String smsCode;
	private String password;
	private String token;

	public SetPasswordTask() {
		super(ApiConstants.editUrl);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		try {
			JSONObject json = new JSONObject();
			json.put(ApiConstants.versionKey, ApiConstants.appVersion);

			if (StringUtil.isNotBlank(phone)) {
				json.put("phone", phone);
			}
			// When no token was set, the device's stored uuid is sent in its place, so the token
			// field is always present.
			if (StringUtil.isNotBlank(token)) {
				json.put("token", token);
			} else {
				json.put("token", YGTApplication.getInstance().getStoredUuid());
			}
			if (StringUtil.isNotBlank(password)) {
				json.put("password", password);
			}
			if (StringUtil.isNotBlank(smsCode)) {
				json.put("sms_code", smsCode);
			}
			json.put("channel",
					CommonUtil.getChannelName(YGTApplication.getInstance()));
			// This is the only put into params. On any earlier failure the listener gets onError,
			// and the map is still returned, empty.
			params.put(ApiConstants.parameterKey,
					DesCrypto.encrypt(json.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}

		return params;
	}

	@Override
	public void onError(VolleyError e) {
		// A generic busy message is shown before the listener is notified.
		ErrorMessages.showNetworkBusy();
		if (listener != null) {
			listener.onError(e);
		}
	}

	@Override
	public void onResponse(String string) {
		AppLog.logDebug("SetPwdTask", string);
		try {
			JSONObject result = new JSONObject(string);
			String code = result.optString(ApiConstants.codeKey);
			if (ApiConstants.zeroString.equals(code)) {
				// getJSONObject throws when the message object is absent, so a success reply
				// without it reaches onError instead of onSuccess.
				JSONObject json = result.getJSONObject(ApiConstants.messageKey);
				String token = json.optString(ApiConstants.sessionTokenKey);
				// The preference and user object get the constant UserManager.CODE_ONE_ALT, not the
				// entered password.
				if (StringUtil.isNotBlank(password)) {
					PreferenceStore.putStringPref(ApiConstants.passwordKey,
							UserManager.CODE_ONE_ALT);
					UserManager.getInstance().setPassword(UserManager.CODE_ONE_ALT);
				}
				if (StringUtil.isNotBlank(token)) {
					// The token is saved as received and then decrypted only to extract the uid.
					// If it does not decrypt to JSON, the exception comes after the save, skipping
					// the uid and UserManager.save, and the listener gets onError.
					PreferenceStore.putStringPref(ApiConstants.tokenKey, token);
					// 更新用户信息
					String tokenStr = DesCrypto.decrypt(token);

					AppLog.logWarning("SetPwdTask", "token received");
					JSONObject tokenJson = new JSONObject(tokenStr);
					String uid = tokenJson.optString(ApiConstants.uidKey);
					AppLog.logWarning("SetPwdTask", "uid:" + uid);
					if (StringUtil.isNotBlank(uid)) {
						PreferenceStore.putStringPref(ApiConstants.uidKey, uid);
					}
				}

				// save runs on every success reply, even when neither a password nor a token was
				// present.
				UserManager.getInstance().save();
			} else {
				// Server errors show a message keyed by the code and then still reach onSuccess,
				// so listeners must check the code themselves.
				ErrorMessages.showMessage(code);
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
