/*
 * Requests the user's own invite code and reports it through the overridable onResult hook. The
 * body carries only the version and the stored token, encrypted into one parameter.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InviteCodeTask extends BaseRequest {
	
	public InviteCodeTask() {
		super(ApiConstants.showInviteCodeUrl);
	}
	
	/**
	 * This is a no-op hook that callers override. code is 0 on success, the server code on
	 * failure, or -1 on a network or parse error.
	 */
	public void onResult(String msg,int code){};

	@Override
	public Map<String, String> getParams() {
		// Stays null if encryption fails, so the request then has no parameters.
		Map<String, String> params = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			String encodeBody = DesCrypto.encrypt(jsonObject.toString());
			params = new HashMap<String, String>();
			params.put("parameter", encodeBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return params;
	}
	
	@Override
	public void onError(VolleyError error) {
		onResult(null,-1);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");

			AppLog.logDebug(TAG, "string:" + response);

			// Read before the branch because a failure reports this raw, undecrypted text as the
			// message.
			String msgString = jsonObject.optString("msg");

			if (code.equals("0")) {

				if (msgString != null && msgString.length() != 0) {
					msgString = DesCrypto.decrypt(msgString);
					jsonObject = new JSONObject(msgString);
					String self_invite = jsonObject.optString("self_invite");
					onResult(self_invite,0);
				}else {
					// Success with an empty msg still reports code 0, with a null invite code.
					onResult(null,0);
				}

			} else {
				
			onResult(msgString,Integer.parseInt(code));
			}

		} catch (Exception e) {
			e.printStackTrace();
			onResult(null,-1);
		}
	}
}
