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

	public void setToUid(String To_uid) {
		this.toUid = To_uid;
	}

	public void setContent(String content) {
		this.content = content;

	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject obj = new JSONObject();

			obj.put("v", ApiConstants.versionName);
			obj.put("token", YGTApplication.getInstance().getStoredUuid());
			obj.put("screen_resolution", CommonUtil.getScreenSize());
			obj.put("phone_system_version", CommonUtil.getOsVersion());
			obj.put("phone_factory", CommonUtil.getDeviceModel());
			obj.put("client_version", CommonUtil.getAppVersionName());
			obj.put("platform", "1");

			// The int type is sent as a JSON number, not a string.
			obj.put("type", type);

			obj.put("to_uid", toUid);

			params = new HashMap<String, String>();

			// Text content travels inside the encrypted payload. Photo and audio content go as a
			// separate plain form field beside "parameter". Any other type sends "parameter" with
			// no content at all.
			if (type == ContentModel.TYPE_CONTENT) {

				obj.put("content", content);
				AppLog.logDebug(logTag, "content:" + content);
				String parameter = DesCrypto.encrypt(obj.toString());
				params.put("parameter", parameter);
			} else if (type == ContentModel.TYPE_PHOTO) {

				params.put("content", content);
				String parameter = DesCrypto.encrypt(obj.toString());
				params.put("parameter", parameter);

			} else if (type == ContentModel.TYPE_AUDIO) {

				params.put("content", content);
				String parameter = DesCrypto.encrypt(obj.toString());
				params.put("parameter", parameter);
			}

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
			// getString throws when "code" is missing, which is reported through onError instead
			// of onSuccess.
			String code = json.getString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = json.optString("msg");
				if (StringUtil.isNotBlank(msg)) {
					JSONObject msgJson = new JSONObject(msg);

					// msg is parsed as plain JSON. On success the message data sits encrypted in
					// its "token" field, not in msg itself.
					String token = msgJson.optString("token");
					if (StringUtil.isNotBlank(token)) {
						token = DesCrypto.decrypt(token);
						AppLog.logDebug(logTag, "提交意见反馈 解密后:" + token);

						if (StringUtil.isNotBlank(token)) {
							JSONObject json1 = new JSONObject(token);
							String sm_id = json1.optString("sm_id");
							String from_uid = json1.optString("from_uid");
							String from_user = json1.optString("from_user");
							String type = json1.optString("type");
							String action = json1.optString("action");
							JSONObject urlObject = json1.optJSONObject("url");
							String link = null;
							String id = null;
							// link and id stay null when the response has no "url" object.
							if (urlObject != null) {
								link = urlObject.optString("link");
								id = urlObject.optString("id");
							}
							String send_time = json1.optString("send_time");
							String content = json1.optString("content");
							String myselft = json1.optString("myselft");
							String header = json1.optString("header");

							model = new MessageModel(sm_id, from_uid,
									from_user, type, content, action, link,
									id, send_time, myselft, header);

							JSONObject answerObj = json1.optJSONObject("answer");

							if (answerObj != null) {

								String content_answer = answerObj
										.optString("content");
								// optString never returns null, so any "answer" object produces an
								// Answer, with empty strings for absent fields.
								if (content_answer != null) {

									// Answer is an inner class and needs an enclosing MessageModel
									// instance, which is all model2 is used for.
									MessageModel model2 = new MessageModel();
									MessageModel.Answer answer = model2.new Answer();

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

				// A non-zero code shows a dialog with the code, then still falls through to
				// onSuccess with a null model.
				ErrorMessages.showMessage(code);
			}

			if (listener != null) {
				// model is null whenever any layer (code, msg or token) is missing or blank. The
				// action is always 2.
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
