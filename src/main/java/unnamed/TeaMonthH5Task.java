/*
 * Asks ApiConstants.eventSubscriptionUrl for a page URL and hands that URL to the listener.
 * getParams puts version, stored token and channel name into JSON, encrypts it with DesCrypto and
 * sends it as the single "parameter" field. onResponse unwraps three layers: the outer code, a
 * "msg" field holding JSON text, and an encrypted "token" whose decrypted JSON holds "url".
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeaMonthH5Task extends BaseRequestTask {

	public TeaMonthH5Task() {
		super(ApiConstants.eventSubscriptionUrl);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("channel",CommonUtil.getChannelName(YGTApplication.getInstance()));
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		// Null when building or encrypting the JSON throws, and by then the listener has already
		// received onError.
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
		try {
			AppLog.logDebug("GetTeaMonthH5Task" ,"response:" + response );
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// On success the nesting is msg (JSON text), then token (encrypted), then url; a blank
			// value at any layer ends quietly with no callback.
			if (ApiConstants.zeroString.equals(code)) {
				String message = json.optString("msg");
				if (StringUtil.isNotBlank(message)) {
					json = new JSONObject(message);
					String token = json.optString("token");
					if (StringUtil.isNotBlank(token)) {
						String tokenMsg = DesCrypto.decrypt(token);
						AppLog.logDebug("GetTeaMonthH5Task" ,"  getTeaMonthH5Task msg:" + tokenMsg );
						if(StringUtil.isNotBlank(tokenMsg)){
							json = new JSONObject(tokenMsg);
							String url=json.optString("url");
							if(listener != null && StringUtil.isNotBlank(url)){
								listener.onSuccess(url, action);
							}
						}
					}
				}


			}else{
				// For other codes the singleton dialog is closed and the server's msg is toasted,
				// and the listener is not called.
				DialogManager.getInstance().dismiss();
				ToastUtil.showShortToast(json.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

}
