/*
 * Submits an evaluation (score, content, credit) for either a question or a service to a URL given
 * by the caller, and reports the server's status code. The setters fill fields that getParams
 * reads when the request builds its body, so they must be called first. The JSON carries the
 * version and stored token, the target id and any non-blank optional fields, encrypted with
 * DesCrypto into the "parameter" field. onResponse passes only the reply's "code" to the listener.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * Class:CommitEvaluateTask
 * 
 * 提交评价
 */
public class CommitEvaluateTask extends BaseRequestTask {

	private String credit;
	private String targetType;
	private String targetId;
	private String score;
	private String content;

	public CommitEvaluateTask(String url) {
		super(url);
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject json = new JSONObject();

			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());

			// targetType chooses the key for targetId: "0" sends q_id, and any other value,
			// including null, sends ser_id.
			if ("0".equals(targetType)) {
				json.put("q_id", targetId);
			} else {
				json.put("ser_id", targetId);
			}

			// Score, content and credit are each optional; a blank one is omitted.
			if (StringUtil.isNotBlank(score)) {
				json.put("score", score);
			}

			if (StringUtil.isNotBlank(content)) {
				json.put("content", content);
			}

			if (StringUtil.isNotBlank(credit)) {

				json.put("credit", credit);
			}
			AppLog.logDebug("CommitEvaluateTask", "credit:" + credit);

			params = new HashMap<String, String>();

			String parameter = DesCrypto.encrypt(json.toString());
			params.put("parameter", parameter);

		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
			// A null map signals failure after the listener has already been told.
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
		return;
	}

	@Override
	public void onResponse(String response) {

		try {
			AppLog.logDebug("CommitEvaluateTask", "response:" + response);

			JSONObject json = new JSONObject(response);
			String code = json.optString("code");

			if (listener != null) {
				// The action argument is always 1 here, not the inherited action field.
				listener.onSuccess(code, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (listener != null) {
				listener.onError(e);
			}
		}

		return;
	}

}
