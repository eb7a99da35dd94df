/*
 * Sends an encrypted request to add a question's answer to favourites and reports a result string.
 * getParams always returns a map. It holds the encrypted q_id and rq_id payload, or stays empty if
 * building that payload throws, and the listener is not called in that case. onResponse turns the
 * reply into a result: the "result" field of the decrypted msg when code is zero, otherwise "0".
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收藏题解
 */
public class CollectAnswerTask extends BaseRequestTask {

	private String questionId;
	private String replyQuestionId;

	public CollectAnswerTask() {
		super(ApiConstants.favoritesUrl);
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setReplyQuestionId(String replyQuestionId) {
		this.replyQuestionId = replyQuestionId;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = new HashMap<String, String>();

		try {

			JSONObject data = new JSONObject();

			data.put(ApiConstants.versionKey, ApiConstants.appVersion);
			data.put(ApiConstants.tokenKey, YGTApplication.getInstance()
					.getStoredUuid());

			// Both ids are sent as set, with no blank check.
			data.put("q_id", questionId);
			data.put("rq_id", replyQuestionId);

			AppLog.logWarning("CollectionAnswerTask", "q_id:" + questionId
					+ "  rq_id:" + replyQuestionId);

			String parameter = DesCrypto.encrypt(data.toString());
			params.put(ApiConstants.parameterKey, parameter);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void onError(VolleyError err) {
		if (listener != null) {
			listener.onError(err);
		}
	}

	@Override
	public void onResponse(String response) {
		AppLog.logDebug("CollectionAnswerTask", response);

		try {

			JSONObject json = new JSONObject(response);
			String code = json.optString(ApiConstants.codeKey);

			// The default "0" stands for every reply without a usable msg. For example, code "5"
			// keeps "0", while code "0" with a msg object lacking "result" gives "" through
			// optString.
			String result = "0";

			if (ApiConstants.zeroString.equals(code)) {

				String msg = json.optString("msg");

				msg = DesCrypto.decrypt(msg);
				AppLog.logDebug("CollectionAnswerTask", "  msg:" + msg);

				if (StringUtil.isNotBlank(msg)) {
					JSONObject msgObj = new JSONObject(msg);

					result = msgObj.optString("result");

				}

			}

			if (listener != null) {
				listener.onSuccess(result, action);
			}

		} catch (Exception e) {
			e.printStackTrace();

			if (listener != null) {
				// A non-JSON reply or a msg that fails to decrypt or parse ends here instead of in
				// onSuccess.
				listener.onError(e);
			}
		}

		return;
	}
}
