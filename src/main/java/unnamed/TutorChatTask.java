/*
 * Fetches the latest chat entries for one tutor from tutorAppendUrl and hands them to the subclass
 * through the abstract onMessagesLoaded. The request is JSON with the version, stored token,
 * tutor_id and a fixed student user type, encrypted into the "parameter" field. On success the
 * decrypted payload may hold a "say" object and a "xiaohuitiao" object, and each is parsed the
 * same way into one ChatMessage. Network errors and parse failures are reported through the same
 * hook with -1.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拉取老师的聊天信息
 * 
 * 
 */
public abstract class TutorChatTask extends BaseRequest {
	private static final String TAG = TutorChatTask.class.getSimpleName();

	private String tutorId;

	public TutorChatTask(String tutorId) {
		super(ApiConstants.tutorAppendUrl);
		this.tutorId = tutorId;
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			json.put("tutor_id", tutorId);
			json.put("user_type", "student");
			Map<String, String> param = new HashMap<String, String>();
			param.put("parameter", DesCrypto.encrypt(json.toString()));
			return param;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onError(VolleyError error) {
		onMessagesLoaded(null, -1);
	}

	/**
	 * msgs is null on failure or when the success payload is empty. Otherwise it holds zero to two
	 * messages, with "say" before "xiaohuitiao". error_code is -1 for a network or parse failure,
	 * 0 for success, or the server's numeric code.
	 */
	protected abstract void onMessagesLoaded(final LinkedList<ChatMessage> msgs,
			int error_code);

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.optString("code");
			AppLog.logDebug(TAG, "string:" + response);
			// A missing or non-numeric code falls to the else branch, where Integer.parseInt
			// throws and the catch reports -1.
			if (code.equals("0")) {
				String msg = json.optString("msg");
				if (msg == null || msg.length() == 0) {
					onMessagesLoaded(null, 0);
					return;
				}

				msg = DesCrypto.decrypt(msg);
				AppLog.logDebug(TAG, "msgString:" + msg);
				JSONObject msgJson = new JSONObject(msg);
				if (msgJson == null) {
					onMessagesLoaded(null, 0);
				}

				ChatMessage message;
				LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
				// optJSONObject returns null for a missing or non-object value, so either entry
				// may be absent without failing the response.
				JSONObject sayObject = msgJson.optJSONObject("say");
				if (sayObject != null) {
					message = new ChatMessage();
					message.detailId = sayObject.optString("detail_id");
					message.tutorId = sayObject.optString("tutor_id");
					message.toUserId = sayObject.optString("to_user_id");
					message.fromUserId = sayObject.optString("from_user_id");

					JSONObject contentJO = sayObject.optJSONObject("content");
					if (contentJO != null) {
						message.content = contentJO.optString("content");
						message.extra = contentJO.optString("extra");
						message.imageUri = contentJO.optString("imageUri");
						JSONObject userJO = contentJO.optJSONObject("user");
						if (userJO != null) {
							// UserInfo is an inner class, so it needs an enclosing ChatMessage
							// instance, and a fresh one is created for that here.
							message.user = new ChatMessage().new UserInfo();
							message.user.id = userJO.optString("id");
							message.user.icon = userJO.optString("icon");
							message.user.name = userJO.optString("name");
						}

						message.contentType = contentJO
								.optString("content_type");
						message.timeStamp = contentJO.optLong("time_stamp");
					}
					// A message is added only when content_type is non-empty.
					if (!TextUtils.isEmpty(message.contentType)) {
						msgs.add(message);
					}
				}
				JSONObject xiaohuitiaoJO = msgJson.optJSONObject("xiaohuitiao");
				// Parsed with the same steps as the "say" entry; a change to one block has to be
				// repeated in the other to keep both entries alike.
				if (xiaohuitiaoJO != null) {
					message = new ChatMessage();
					message.detailId = xiaohuitiaoJO.optString("detail_id");
					message.tutorId = xiaohuitiaoJO.optString("tutor_id");
					message.toUserId = xiaohuitiaoJO.optString("to_user_id");
					message.fromUserId = xiaohuitiaoJO.optString("from_user_id");

					JSONObject contentJO = xiaohuitiaoJO
							.optJSONObject("content");
					if (contentJO != null) {
						message.content = contentJO.optString("content");
						message.extra = contentJO.optString("extra");
						message.imageUri = contentJO.optString("imageUri");
						JSONObject userJO = contentJO.optJSONObject("user");
						if (userJO != null) {
							message.user = new ChatMessage().new UserInfo();
							message.user.id = userJO.optString("id");
							message.user.icon = userJO.optString("icon");
							message.user.name = userJO.optString("name");
						}

						message.contentType = contentJO
								.optString("content_type");
						message.timeStamp = contentJO.optLong("time_stamp");
					}
					if (!TextUtils.isEmpty(message.contentType)) {
						msgs.add(message);
					}
				}
				onMessagesLoaded(msgs, 0);
			} else {
				onMessagesLoaded(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onMessagesLoaded(null, -1);
		}
	}
}
