/*
 * Sends a chat message of text, photo or audio type to another user and reads back the stored
 * message. getParams builds an encrypted JSON of the version, token, device details, platform "1",
 * type and to_uid. Text content goes inside that JSON, while photo and audio content travel as a
 * separate plain "content" form field. onResponse reads the reply's msg as plain JSON, decrypts
 * its "token" field and builds a MessageModel, with an optional Answer, for onSuccess with action
 * 2. The setters must run before the request builds its body.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ContentModel;
import com.dranetra.model.MessageModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * Class:SendMessageTask
 * 
 * 发送消息
 */
public class SendMessageTask extends BaseRequestTask {

	/**
	 * Compared against ContentModel's TYPE_CONTENT, TYPE_PHOTO and TYPE_AUDIO to decide where
	 * content is sent.
	 */
	private int type;
	private String toUid;
	private String content;

	private static final String logTag = SendMessageTask.class
			.getSimpleName();

	public SendMessageTask() {
		super(ApiConstants.systemChatSendUrl);

	}

	public void setType(int type) {
		this.type = type;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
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
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			json.put("screen_resolution", CommonUtil.getScreenSize());
			json.put("phone_system_version", CommonUtil.getOsVersion());
			json.put("phone_factory", CommonUtil.getDeviceModel());
			json.put("client_version", CommonUtil.getAppVersionName());
			json.put("platform", "1");

			json.put("type", type);

			json.put("to_uid", toUid);

			// The map is created before the type branches, so a type matching none of them returns
			// an empty map with no "parameter" entry.
			params = new HashMap<String, String>();

			if (type == ContentModel.TYPE_CONTENT) {

				json.put("content", content);
				AppLog.logDebug(logTag, "content:" + content);
				params.put("parameter", DesCrypto.encrypt(json.toString()));
			} else if (type == ContentModel.TYPE_PHOTO) {

				// Photo and audio content is added to the form unencrypted beside the encrypted
				// payload, which then carries no content key.
				params.put("content", content);
				params.put("parameter", DesCrypto.encrypt(json.toString()));

			} else if (type == ContentModel.TYPE_AUDIO) {

				params.put("content", content);
				params.put("parameter", DesCrypto.encrypt(json.toString()));
			}

			// Logging the device values calls each CommonUtil getter a second time.
			AppLog.logDebug(logTag, "type:" + type + " mTo_uid:" + toUid + " screen_resolution"+CommonUtil.getScreenSize()  +
					" phone_system_version"+CommonUtil.getOsVersion() +
					" phone_factory"+CommonUtil.getDeviceModel() + 
					" client_version"+CommonUtil.getAppVersionName() + " platform1");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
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
			MessageModel model = null;
			AppLog.logDebug(logTag, "response:" + response);
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				// msg itself is not decrypted here; only its nested token string is, and that
				// decrypted text holds the message fields.
				String msg = json.optString("msg");
				if (StringUtil.isNotBlank(msg)) {
					JSONObject msgJson = new JSONObject(msg);

					String token = msgJson.optString("token");
					if (StringUtil.isNotBlank(token)) {
						token = DesCrypto.decrypt(token);
						AppLog.logDebug(logTag, "提交意见反馈 解密后:" + token);

						if (StringUtil.isNotBlank(token)) {
							JSONObject messageJson = new JSONObject(token);
							String sm_id = messageJson.optString("sm_id");
							String from_uid = messageJson.optString("from_uid");
							String from_user = messageJson.optString("from_user");
							// These locals shadow the task's type field and the inherited action;
							// they hold message values, not task settings.
							String type = messageJson.optString("type");
							String action = messageJson.optString("action");
							JSONObject urlObject = messageJson.optJSONObject("url");
							String link = null;
							String id = null;
							// link and id stay null when the reply has no url object, and are
							// passed to MessageModel as null.
							if (urlObject != null) {
								link = urlObject.optString("link");
								id = urlObject.optString("id");
							}
							String send_time = messageJson.optString("send_time");
							String content = messageJson.optString("content");
							String myselft = messageJson.optString("myselft");
							String header = messageJson.optString("header");

							model = new MessageModel(sm_id, from_uid,
									from_user, type, content, action, link,
									id, send_time, myselft, header);

							JSONObject answerObj = messageJson.optJSONObject("answer");

							if (answerObj != null) {

								String content_answer = answerObj
										.optString("content");
								// optString returns an empty string rather than null for a missing
								// key, so any answer object yields an Answer, possibly with empty
								// fields.
								if (content_answer != null) {

									// Answer is an inner class and needs an enclosing MessageModel
									// instance; that is the only use of enclosing.
									MessageModel enclosing = new MessageModel();
									MessageModel.Answer answer = enclosing.new Answer();

									answer.content = answerObj
											.optString("content");
									answer.header = answerObj.optString("header");
									answer.type = answerObj.optString("type");
									answer.send_time = answerObj
											.optString("send_time");
									model.answer = answer;

								}
							}
						}
					}
				}
			} else {

				// A non-zero code is shown through ErrorMessages, yet onSuccess below still runs
				// with a null model.
				ErrorMessages.showMessage(code);
			}

			if (listener != null) {
				// model is null on every path that did not reach a decrypted token, so listeners
				// must check it before use.
				listener.onSuccess(model, 2);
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
