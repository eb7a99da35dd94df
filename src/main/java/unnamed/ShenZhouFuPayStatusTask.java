package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A payment id must be set before the parameters are built.
 */
public class ShenZhouFuPayStatusTask extends BaseRequestTask {

	private String paymentId;
	
	public ShenZhouFuPayStatusTask() {
		super(ApiConstants.paymentStatusUrl);
	}
	
	public void setPaymentId(String id) {
		this.paymentId = id;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", PreferenceStore.getStringPref("token"));
			//付费的唯一id
			object.put("paymentid", paymentId);
			// The pay type is fixed for every status query this task sends.
			object.put("paytype", 4);
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));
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
	public void onError(VolleyError volleyError) {
		if (listener != null) {
			listener.onError(volleyError);
		}
	}

	@Override
	public void onResponse(String s) {
		try {
			AppLog.logDebug("GetShenZhouFuPayStatusTask", "response:"+s);
			JSONObject object = new JSONObject(s);
			// getString throws if code is missing, which sends the exception to onError instead of
			// onSuccess.
			String code = object.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				// The decrypted msg is only logged and does not affect what the listener receives.
				String result = object.getString("msg");
				result = DesCrypto.decrypt(result);
				AppLog.logDebug("GetShenZhouFuPayStatusTask", "  msg:"+result);
			}
			// Runs for any code value, zero or not. The listener gets the raw code string and
			// decides success itself.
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
