/*
 * Uploads the crash log file. uploadCrashFile reads the whole file as UTF-8 text and sends one
 * request. getParams wraps the version, stored uuid and log in a JSON object, DES-encrypts it and
 * sends it as the single "parameter" field. Both outcomes are only logged.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传崩溃日志: sends the log that CrashHandler has just written (StoragePathUtil.getCrashLogFile()).
 */
public class CrashReporter extends BaseRequest {

	private final String log;

	private CrashReporter(String log) {
		super(ApiConstants.crashLogUrl);
		this.log = log;
	}

	public static void uploadCrashFile() throws Exception {
		new CrashReporter(new String(CommonUtil.readFileBytes(StoragePathUtil.getCrashLogFile()), "UTF-8")).request();
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());
			jsonObject.put("log", log);
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
			return params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building or encrypting the JSON throws, the trace is printed and null is returned as
		// the params.
		return null;
	}

	@Override
	public void onError(VolleyError error) {
		AppLog.logDebug(TAG, "crash log not sent");
	}

	@Override
	public void onResponse(String response) {
		AppLog.logDebug(TAG, "crash log sent: " + response);
	}
}
