/*
 * Requests the Alipay configuration from the server and hands the listener an AlipayConfigModel
 * built from the encrypted reply. getParams packs the version and stored token into JSON, encrypts
 * it with DesCrypto and sends it under the parameter key. onResponse reverses that: it decrypts
 * the message field and copies partner, mail and notify_url into the model. The action value kept
 * by setAction is echoed back in onSuccess, so the caller can tell requests apart.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AlipayConfigModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayInfoTask extends BaseRequestTask {



	public AlipayInfoTask() {
		super(ApiConstants.aliConfigUrl);
	}



	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		// An encryption or JSON failure is reported to the listener and the still-empty map is
		// returned, so the request goes out with no parameter.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiConstants.versionKey, ApiConstants.appVersion);
			jsonObject.put(
					ApiConstants.tokenKey,
					YGTApplication.getInstance().getStoredUuid());
			String encodeBody = DesCrypto.encrypt(jsonObject.toString());
			params.put(ApiConstants.parameterKey, encodeBody);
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
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		AppLog.logDebug("GetZhifuInfoTask", response);

		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString(ApiConstants.codeKey);
			// The model stays null unless the code is the zero string and the message field is
			// non-blank, and onSuccess is still called with null in those cases, so listeners must
			// check it.
			AlipayConfigModel model = null;
			if (ApiConstants.zeroString.equals(code)) {
				String encodeBody = jsonObject.optString(ApiConstants.messageKey);
				if (StringUtil.isNotBlank(encodeBody)) {
					String ret = DesCrypto.decrypt(encodeBody);

					AppLog.logWarning("GetZhifuInfoTask",
							"decode:" + ret);

					JSONObject retObject = new JSONObject(ret);

					String partner = retObject.optString("partner");
					String mail = retObject.optString("mail");
					String notifyUrl = retObject.optString("notify_url");

					model = new AlipayConfigModel();
					model.partner = partner;
					model.mail = mail;
					model.notify_url = notifyUrl;

				}
			}

			if (listener != null) {
				listener.onSuccess(model, actionCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

	/**
	 * Kept here by setAction and passed as the second argument of onSuccess.
	 */
	private int actionCode;

	@Override
	public void setAction(int action) {
		this.actionCode = action;
	}
}
