/*
 * Posts a reply to a topic and reports the result as a CommonModel through a ResultCallback,
 * rather than the listener used by the other tasks. The caller supplies the URL. getParams
 * encrypts the version, the stored uuid as token, and the optional topid and content into
 * "parameter". onResponse fills model.code for every parsed reply, and fills model.token only on
 * success, after decrypting the token nested in "msg". Codes "414" and "381" toast the server
 * message; other codes show the network-busy notice.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.CommonModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopicReplyTask extends BaseRequest {

	private String topicId;
	private String content;

	private ResultCallback callback;

	public TopicReplyTask(String url) {
		super(url);
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance()
					.getStoredUuid());

			// A blank topic id or blank content leaves its key out of the body.
			if (StringUtil.isNotBlank(topicId)) {
				json.put("topid", topicId);
			}
			if (StringUtil.isNotBlank(content)) {
				json.put("content", content);
			}

			params = new HashMap<String, String>();
			params.put("parameter",
					DesCrypto.encrypt(json.toString()));
			AppLog.logDebug(TAG, "getParams()");
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
			// The busy notice is shown whether or not a callback is set.
			ErrorMessages.showNetworkBusy();
			params = null;
		}
		return params;
	}

	/**
	 * Network errors are reported to the callback.
	 */
	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			CommonModel model = new CommonModel();
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			model.code = code;
			if (ApiConstants.zeroString.equals(code)) {
				String msgStr = json.getString("msg");
				JSONObject msgJson = new JSONObject(msgStr);
				String token = msgJson.getString("token");
				token = DesCrypto.decrypt(token);
				AppLog.logWarning(TAG, "拉取信息的的返回值=" + token);
				model.token = token;

			} else if (code.equals("414")) {
				ToastUtil.showShortToast(json.getString("msg"));
			} else if (code.equals("381")) {
				ToastUtil.showShortToast(json.getString("msg"));
			} else {
				ErrorMessages.showNetworkBusy();
			}
			// The callback gets onSuccess with action 1 for every parsed reply, error codes
			// included, so callers must check model.code; model.token is set only for code zero.
			if (callback != null) {
				callback.onSuccess(model, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
			// A parse error both notifies the callback and shows the busy notice.
			ErrorMessages.showNetworkBusy();
		}
	}
}
