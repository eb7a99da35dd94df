/*
 * Posts a phone-binding request, adding tel and sms_code to the base JSON params only when they
 * are non-empty. onResponse then checks the reply's code. "0" with an empty msg goes to
 * onParsed(null). "0" with a msg is decrypted with DesCrypto into a BindPhoneModel for onResult.
 * Any other code goes to onFailure with that number.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.model.BindPhoneModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneTask extends GsonRequestTask {

	private String phone;
	private String smsCode;
	
	public BindPhoneTask() {
		super(ApiConstants.bindTelUrl);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSmsCode(String sms_code) {
		this.smsCode = sms_code;
	}

	@Override
	public JSONObject getJsonParams() {
		
		JSONObject jsonObject = super.getJsonParams();
		
		try {
			if ( !TextUtils.isEmpty(phone)) {
				jsonObject.put("tel", phone);
			}
			
			if ( !TextUtils.isEmpty(smsCode)) {
				jsonObject.put("sms_code", smsCode);
			}
			
			AppLog.logDebug("BindPhoneTask", 
					"JsonParams: " + UserManager.getInstance().getUid());

		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		return jsonObject;
	}
	
	@Override
	public void onResponse(String response) {
		try {

			AppLog.logDebug("BindPhoneTask", "string:" + response);
			JSONObject json = new JSONObject(response);
			// optString returns "" for a missing code. That fails the "0" test,
			// Integer.parseInt("") then throws, and the catch reports onFailure(message, -1). A
			// non-numeric code such as "ok" ends the same way.
			String code = json.optString("code");
			if (code.equals("0")) {
				String msgString = json.optString("msg");
				if (msgString == null || msgString.length() == 0) {
					
					onParsed(null);
					
				} else {

					String decrypted = DesCrypto.decrypt(msgString);
					AppLog.logDebug("BindPhoneTask", "msgString:"
							+ decrypted);
					JSONObject jsonObject = new JSONObject(decrypted);
					BindPhoneModel model = new BindPhoneModel();
					// getString throws when bindState or errorType is absent, which also ends in
					// onFailure(..., -1). msg uses optString, so it may be missing.
					model.setBindState(jsonObject.getString("bindState"));
					model.setErrorType(jsonObject.getString("errorType"));
					model.setMsg(jsonObject.optString("msg"));
					onResult(model);

				}
			} else {

				onFailure(json.optString("msg"), Integer.parseInt(code));

			}
		} catch (Exception e) {
			e.printStackTrace();
			String message;
			if (e != null) {
				message = e.getMessage();
			} else {
				message = "onResponse exception";
			}
			onFailure(message, -1);
		}
	}
}
