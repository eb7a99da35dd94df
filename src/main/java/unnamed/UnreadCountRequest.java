/*
 * Asks ApiConstants.circleMessageReadUrl for the unread message count and returns it as a string.
 * getParams encrypts only the version and the token. onResponse decrypts the outer "msg" and
 * passes its "num" field with status 0.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class UnreadCountRequest extends BaseRequest {

	private static final String TAG = UnreadCountRequest.class.getSimpleName();
	public UnreadCountRequest() {
		super(ApiConstants.circleMessageReadUrl);
		
	}

	public void onResult(String result, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String,String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token",
					YGTApplication.getInstance().getStoredUuid());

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
		// A network error reports "0" with status -1, and a nonzero server code reports "0" with
		// that code. An empty msg or a parse exception yields null instead, so a failure may
		// arrive as either "0" or null.
		onResult("0", -1);
	}

	@Override
	public void onResponse(String string) {
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(string);
			String code = jsonObject.optString("code");
			AppLog.logDebug(TAG, "string:" + string);
			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONObject finalObject = new JSONObject(msgString);

					// optString returns "" when "num" is missing, so success can carry an empty
					// count string.
					onResult(finalObject.optString("num"), 0);
				}

				
			} else {
				onResult("0", Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
