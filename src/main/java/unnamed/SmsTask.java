/*
 * Requests an SMS code for a phone number and an action. setPhone and setAction must be called
 * before getParams. Response handling is left to subclasses and the parent class.
 */
package unnamed;

import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class SmsTask extends BaseRequest {

	private String phone;
	private String action;

	public SmsTask() {
		super(ApiConstants.smsCodeUrl);
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		try {
			JSONObject json = new JSONObject();
			json.put(ApiConstants.versionKey, ApiConstants.appVersion);
			// A null phone or action is simply absent from the JSON, because org.json's put with a
			// null value removes the key.
			json.put("phone", phone);
			json.put("token",YGTApplication.getInstance().getStoredUuid());
			json.put("action",action);
			// On failure the exception is only printed, and the returned map is empty, without the
			// parameter entry.
			params.put(ApiConstants.parameterKey, DesCrypto.encrypt(json.toString()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return params;
	}

}
