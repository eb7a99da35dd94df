/*
 * Handles the response of the SMS code request on the phone-change screen. The response is logged
 * and parsed as JSON. A code equal to ApiConstants.zeroString starts the countdown; any other code
 * shows the "msg" field as a phone warning.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.activity.ModifyPhoneActivity;

import org.json.JSONObject;

public class ModifyPhoneResponseListener extends SmsTask {

	final ModifyPhoneActivity activity;
	
	public ModifyPhoneResponseListener(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		// A network error shows a busy message and closes the progress dialog.
		ErrorMessages.showNetworkBusy();
		DialogManager.getInstance().dismiss();
	}

	@Override
	public void onResponse(String response) {
		AppLog.logDebug(ModifyPhoneActivity.getTag(), response);
		try {
			DialogManager.getInstance().dismiss();
			JSONObject json = new JSONObject(response);
			String code = json.optString(ApiConstants.codeKey);
			if (ApiConstants.zeroString.equals(code)) {
				ModifyPhoneActivity.triggerCountDown(activity);
			} else {
				String message = json.optString("msg");
				activity.showPhoneWarning(message);
			}
		} catch (Exception e) {
			// A response that fails to parse as JSON is only logged, with no warning shown to the
			// user.
			e.printStackTrace();
			DialogManager.getInstance().dismiss();
		}
	}

}
