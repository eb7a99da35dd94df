/*
 * Confirms an SMS payment. getParams sends the data string set by the caller with a fixed
 * tradeType of "51" as plain form fields, and onResponse reports the resultcode outcome to the
 * inherited listener. Network failures, a missing resultcode and parse failures go to
 * listener.onError.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电信短信支付的确认接口
 * 
 */
public class TelecomSmsPayTask extends BaseRequestTask {
	private String data;

	public TelecomSmsPayTask(String url) {
		super(url);
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public Map<String, String> getParams() {
		try {

			Map<String, String> map = new HashMap<String, String>();
			map.put("data", data);
			map.put("tradeType", "51");
			AppLog.logDebug("TelecomSmsPayTask", "电信确认支付的参数:" + map.toString());
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			return null;
		}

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
			AppLog.logDebug("TelecomSmsPayTask", "response:" + response);
			JSONObject json = new JSONObject(response);
			String resultCode = json.getString("resultcode");
			// Both branches call onSuccess. On the zero code the first argument is the result code
			// itself; otherwise it is the text PhoneErrorMessages gives for that code, so only the
			// value tells the two outcomes apart.
			if (ApiConstants.zeroString.equals(resultCode)) {
				if (listener != null) {
					listener.onSuccess(resultCode, action);

				}
			} else {
				// 这里是调用了支付接口之后的结果

				String msg=PhoneErrorMessages.getVerifyErrorMessage(resultCode);
				if (listener != null) {
					listener.onSuccess(msg, action);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}

	}

}
