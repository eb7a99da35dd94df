/*
 * Fetches the details of one ask session for the student side. getParams packs the version, the
 * stored token, an optional tutor id and a fixed user type into JSON, encrypts it with DesCrypto
 * and sends it as the single "parameter" field. onResponse decrypts the "msg" payload into an
 * AskModel. Both onResponse and onError report through the empty onResult hook, which callers
 * override to receive the outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.AskModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拉取提问详情的接口
 * 
 * 
 */
public class AskInfoTask extends BaseRequest {
	private static final String TAG = AskInfoTask.class.getSimpleName();

	private String mTutorId;

	public AskInfoTask(String tutorId) {
		super(ApiConstants.tutorAskUrl);
		this.mTutorId = tutorId;
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			// An empty or null id leaves tutor_id out of the request instead of sending an empty
			// string.
			if (!TextUtils.isEmpty(mTutorId)) {
				json.put("tutor_id", mTutorId);
			}
			json.put("user_type", "student");
			Map<String, String> param = new HashMap<String, String>();
			param.put("parameter", DesCrypto.encrypt(json.toString()));
			return param;
		} catch (Exception e) {
			e.printStackTrace();
			// No onResult call is made when building the body fails.
			return null;
		}
	}

	@Override
	public void onError(VolleyError error) {
		onResult(null, -1, null);
	}

	/**
	 * error_code is -1 for a network or parse failure, 0 for success, and otherwise the server's
	 * numeric code, with msg then holding its text. model is non-null only on a success that
	 * carries a payload.
	 */
	public void onResult(final String msg, int error_code, AskModel model) {}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			AppLog.logDebug(TAG, "string:" + response);
			// A missing code gives "", which falls to the else branch; there Integer.parseInt("")
			// throws, and the catch reports -1.
			if (code.equals("0")) {
				String msg = json.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0, null);
					return;
				}

				msg = DesCrypto.decrypt(msg);
				JSONObject msgJson = new JSONObject(msg);
				AskModel model = new AskModel();
				model.going_time = msgJson.optString("going_time");
				model.tutor_id = msgJson.optString("tutor_id");
				model.group_id = msgJson.optString("group_id");
				model.s_id = msgJson.optString("s_id");
				model.t_id = msgJson.optString("t_id");
				model.is_finish = msgJson.optInt("is_finish", 0);
				AppLog.logDebug(TAG, "msgString:" + msg);
				onResult(null, 0, model);
			} else {
				onResult(json.optString("msg"), Integer.parseInt(code), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1, null);
		}
	}
}
