/*
 * Sends a tutor id and session id to the fixed tutorCancel2Url and reports the result through the
 * protected onResult hook, which subclasses override. The body is JSON with the version, stored
 * token, s_id and tutor_id, encrypted with DesCrypto into the "parameter" field. A success payload
 * is decrypted and passed on as raw text, without JSON parsing.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TutorSessionTask extends BaseRequest {
	private static final String TAG = TutorSessionTask.class.getSimpleName();

	private String tutorId;
	private String sId;

	public TutorSessionTask(String tutorId, String sessionId) {
		// The URL is fixed to ApiConstants.tutorCancel2Url.
		super(ApiConstants.tutorCancel2Url);
		this.tutorId = tutorId;
		this.sId = sessionId;
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			json.put("s_id", sId);
			json.put("tutor_id", tutorId);
			Map<String, String> param = new HashMap<String, String>();
			param.put("parameter", DesCrypto.encrypt(json.toString()));
			return param;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onError(VolleyError error) {
		onResult(null, -1);
	}

	/**
	 * Empty by default. error_code is -1 for a network or parse failure, and 0 for success, with
	 * msg null when the payload is empty. Otherwise it is the server's numeric code, with msg
	 * holding its text.
	 */
	protected void onResult(String msg, int error_code) {
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			AppLog.logDebug(TAG, "string:" + response);
			// A missing code gives "", which reaches the else branch; there Integer.parseInt
			// throws, and the catch reports -1.
			if (code.equals("0")) {
				String msg = json.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
					return;
				}

				msg = DesCrypto.decrypt(msg);
				AppLog.logDebug(TAG, "msgString:" + msg);
				onResult(msg, 0);
			} else {
				onResult(json.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
