/*
 * Sends a circle id as "cid" to ApiConstants.circleSignUrl and reports the server's text reply
 * through onResult. getParams encrypts a JSON object holding the version, the stored UUID token
 * and the id into the "parameter" field. onResponse decrypts the outer "msg", parses it as an
 * object and forwards that object's own "msg" string with status 0.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CircleInfoRequest extends BaseRequest {
	private String circleId;

	private static final String TAG = CircleInfoRequest.class
			.getSimpleName();

	public CircleInfoRequest(String cid) {
		super(ApiConstants.circleSignUrl);
		this.circleId = cid;
	}

	public void onResult(String messages, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());

			jsonObject.put("cid", this.circleId);

	
			result = new HashMap<String, String>();
			result.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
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
				// A missing or empty msg still counts as success, but no text is passed.
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONObject msgJson;

					msgJson = new JSONObject(msgString);

					
					onResult(msgJson.optString("msg"), 0);
				}

			} else {
				// On a nonzero code the outer "msg" is passed without decryption, along with the
				// parsed code: code "3" gives onResult(msg, 3). A non-numeric code throws, and the
				// catch reports -1.
				onResult(jsonObject.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
