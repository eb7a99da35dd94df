/*
 * Sends a new signature text with the version and token in encrypted form and reports the outcome
 * through the onResult hook. onResult does nothing here, so a subclass must override it to receive
 * results. It is called with: the decrypted msg and 0; null and 0 for an empty msg; the server msg
 * and its parsed code; or null and -1 for transport, parse and decryption failures.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifySignatureTask extends BaseRequest {

	private String signature;

	private static final String logTag = VerifySignatureTask.class
			.getSimpleName();

	public VerifySignatureTask(String signature) {
		super(ApiConstants.editSignatureUrl);
		this.signature = signature;
	}

	protected void onResult(String message, int code) {

	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject data = new JSONObject();
			data.put("v", ApiConstants.versionName);
			data.put("token", YGTApplication.getInstance().getStoredUuid());
			data.put("signature", signature);
			
			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(data.toString()));

		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building parameters returns null without calling onResult.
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
				// A non-numeric code makes parseInt throw, which turns a server error into
				// onResult(null, -1) and drops its msg.
				onResult(json.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
