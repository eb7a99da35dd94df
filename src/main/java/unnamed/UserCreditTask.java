/*
 * Fetches the student's credit balance and passes it to the listener as a string, together with
 * the task's action. The request carries only version and stored token. A success reply is nested:
 * msg is JSON text holding an encrypted "token", and the decrypted JSON holds "finance".
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCreditTask extends BaseRequestTask {

	public UserCreditTask(){
		super(ApiConstants.studentCenterUrl);
	}
	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.onError(e);
			}
		}
		return params;
	}

	@Override
	public void onError(VolleyError arg0) {
		arg0.printStackTrace();
		if(listener != null){
			listener.onError(arg0);
		}
	}

	@Override
	public void onResponse(String arg0) {
		try {
			JSONObject obj = new JSONObject(arg0);
			String code = obj.optString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = obj.optString("msg");

				// A missing or non-JSON msg throws here, because optString yields "", and the
				// failure is reported through listener.onError.
				JSONObject msgObj = new JSONObject(msg);
				String message = msgObj.optString("token");
				String decodeString = DesCrypto.decrypt(message);
				AppLog.logDebug("GetUserCreditTask", "decodeString:" + decodeString);
				// Stays "" when decryption gives a blank string, so the listener is still called,
				// with an empty balance.
				String creditFinance="";
				if(StringUtil.isNotBlank(decodeString)){
					JSONObject jsonObject = new JSONObject(decodeString);
					creditFinance=jsonObject.optString("finance");
				}
				if(listener != null){
					listener.onSuccess(creditFinance, action);
				}
			} else {
				// For other codes the singleton dialog is closed and the server's msg is toasted,
				// without calling the listener.
				DialogManager.getInstance().dismiss();
				ToastUtil.showShortToast(obj.optString("msg"));
			}
		}catch(Exception e){
			e.printStackTrace();
			if(listener != null){
				listener.onError(e);
			}
		}
	}

}
