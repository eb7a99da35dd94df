/*
 * Sends a school id with the version and token in encrypted form and reports the outcome through
 * the onResult hook. onResult does nothing here, so a subclass overrides it to see results. The
 * arguments it receives are: the decrypted msg and 0 on success; null and 0 for an empty msg; the
 * server msg and parsed code for a non-zero code; and null with -1 for transport or parse errors.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SchoolDetailTask extends BaseRequest {

	private String schoolId;

	private static final String logTag = SchoolDetailTask.class
			.getSimpleName();

	public SchoolDetailTask(String schoolId) {
		super(ApiConstants.editSchoolUrl);

		this.schoolId = schoolId;
	}

	protected void onResult(String string, int code) {

	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject data = new JSONObject();
			data.put("v", ApiConstants.versionName);
			data.put("token", YGTApplication.getInstance().getStoredUuid());
			data.put("school_id", schoolId);
			
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(data.toString()));

		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building parameters only returns null; onResult is not called.
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError err) {
		onResult(null, -1);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");

			// Logging comes after parsing, so a non-JSON response reaches the catch without being
			// logged.
			AppLog.logDebug(logTag, "string:" + response);
			if (code.equals("0")) {
				String msgString = json.optString("msg");
				if (msgString == null || msgString.length() == 0) {
					onResult(null, 0);
				} else {

					String decoded = DesCrypto.decrypt(msgString);
					AppLog.logDebug(logTag, "msgString:" + decoded);
					onResult(decoded, 0);
				}
			} else {
				onResult(json.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
