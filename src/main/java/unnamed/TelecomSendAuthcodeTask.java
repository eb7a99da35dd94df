/*
 * Requests an SMS verification code. getParams sends the data string set by the caller plus a
 * fixed tradeType as plain form fields, with no DesCrypto step. On the zero code, onResponse hands
 * the transactionid to the inherited listener. Other codes show a message from PhoneErrorMessages
 * and close the current DialogManager dialog without any listener callback.
 */
package unnamed;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电信发送短信的接口
 * 
 */
public class TelecomSendAuthcodeTask extends BaseRequestTask {

	/**
	 * Sent unchanged in the "data" field; set it with setData before the request body is built.
	 */
	private String data;

	public TelecomSendAuthcodeTask(String url) {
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
			map.put("tradeType", "50");// 50是短信验证码的交易类型
			AppLog.logDebug("TelecomSendAuthcodeTask", "发送验证码的参数:" + map.toString());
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
			AppLog.logDebug("TelecomSendAuthcodeTask", "response:" + response);
			JSONObject json = new JSONObject(response);
			// getString throws when resultcode is missing, which ends in listener.onError.
			String resultCode = json.getString("resultcode");
			if (ApiConstants.zeroString.equals(resultCode)) {
				String transactionid = json.optString("transactionid");
				if (listener != null) {
					// 第一个参数是transactionid 默认的是""
					listener.onSuccess(transactionid, action);
				}
			} else {
				// 其他的返回值
				String message = PhoneErrorMessages
						.getVerifyErrorMessage(resultCode);
				ToastUtil.showShortToast(message);
				// 如果获取短息转态失败，则把dialog关闭，并提示相关的错误信息
				DialogManager.getInstance().dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}

	}

}
