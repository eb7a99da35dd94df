/*
 * Sends a message id as "cmid" to ApiConstants.circleIsReadUrl and returns the server's reply text
 * through onResult. getParams builds and encrypts the JSON payload with the version and the token.
 * onResponse decrypts the outer "msg", parses it as an object and forwards that object's own "msg"
 * field with status 0.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class MessageDetailRequest extends BaseRequest {
	private String messageId;

	private static final String TAG = MessageDetailRequest.class.getSimpleName();
	public MessageDetailRequest(String messageId) {
		super(ApiConstants.circleIsReadUrl);
		this.messageId = messageId;
	}

	/**
	 * Receives the inner message text, or null, and a status: 0 for success, -1 for network or
	 * parsing failure, otherwise the server's code.
	 */
	public void onResult(String message, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String,String> params = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token",
					YGTApplication.getInstance().getStoredUuid());

			jsonObject.put("cmid",this.messageId);

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError volleyError) {
		onResult(null, -1);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(response);
			String code = jsonObject.optString("code");
			AppLog.logDebug(TAG, "string:" + response);
			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				// An empty outer msg is treated as success with no text.
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONObject finalObject = new JSONObject(msgString);

					onResult(finalObject.optString("msg"), 0);
				}

				
			} else {
				// For a nonzero code the outer "msg" is passed without decryption, for example
				// onResult(msg, 2) for code "2".
				onResult(jsonObject.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
