/*
 * Builds the encrypted request that clears question records and reports the reply's status code.
 * getParams gathers the version, the stored token and the optional q_id and type into JSON,
 * encrypts it with DesCrypto and sends it as the single "parameter" form field. onResponse parses
 * the reply and hands its raw "code", with the inherited action, to the listener. Callers set
 * questionId and type before the request builds its parameters.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 清除题记录
 */
public class ClearQuestionListTask extends BaseRequestTask {

	private String questionId;
	private String type;

	public ClearQuestionListTask() {
		super(ApiConstants.questionClearUrl);

	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {

			JSONObject data = new JSONObject();
			data.put("v", ApiConstants.versionName);
			data.put("token", YGTApplication.getInstance().getStoredUuid());

			// A blank or null id is left out of the payload rather than sent empty.
			if (StringUtil.isNotBlank(questionId)) {

				data.put("q_id", questionId);
			}

			if (StringUtil.isNotBlank(type)) {
				data.put("type", type);
			}

			AppLog.logWarning("ClearMyQuestionListTask", "q_id:" + questionId
					+ " type:" + type);
			params = new HashMap<String, String>();
			String parameter = DesCrypto.encrypt(data.toString());
			params.put("parameter", parameter);

		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {

				listener.onError(e);
			}
			// Null is returned even though the map may already exist, so a failed encryption never
			// yields a partial parameter map.
			params = null;
		}
		return params;
	}

	@Override
	public void onError(VolleyError err) {
		err.printStackTrace();

		if (listener != null) {

			listener.onError(err);
		}
	}

	@Override
	public void onResponse(String response) {
		try {

			AppLog.logDebug("ClearMyQuestionListTask", "response:" + response);
			JSONObject json = new JSONObject(response);

			// optString yields an empty string for a missing code, and that is still passed on;
			// the msg body is never read.
			String code = json.optString("code");

			if (listener != null) {

				listener.onSuccess(code, action);
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (listener != null) {

				listener.onError(e);
			}
		}

	}
}
