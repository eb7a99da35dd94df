/*
 * Creates a post in a circle through ApiConstants.themeCreateUrl, optionally mentioning a user and
 * attaching a photo. getParams always sends the version, token, "cid" and "content". It adds
 * "atuid" only for a non-empty atUserId. For a non-empty photoPath it reads the file and adds its
 * Base642 encoding as "photo". The whole JSON is then encrypted into "parameter". onResponse
 * decrypts the reply and forwards the inner "msg" text, or the outer one with the server's code.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PostCommentRequest extends BaseRequest {
	private String circleId;
	private String content;
	private String photoPath;
	private String atUserId;

	private static final String TAG = PostCommentRequest.class.getSimpleName();

	public PostCommentRequest(String circleId, String content, String atUserId,
			String photoPath) {
		super(ApiConstants.themeCreateUrl);
		this.circleId = circleId;
		this.content = content;
		this.atUserId = atUserId;
		this.photoPath = photoPath;
	}

	public void onResult(String messages, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());

			jsonObject.put("cid", this.circleId);
			jsonObject.put("content", this.content);
			// TextUtils.isEmpty is true for both null and "", so either value leaves the key out
			// of the payload.
			if (!TextUtils.isEmpty(this.atUserId)) {
				jsonObject.put("atuid", this.atUserId);
			}
			// The photo is read while the parameters are built. An unreadable file throws into the
			// catch below, so the method returns null and no parameters are produced.
			if (!TextUtils.isEmpty(this.photoPath)) {
				String base64Photo = Base642.encode(CommonUtil
						.readFileBytes(new File(this.photoPath)));
				jsonObject.put("photo", base64Photo);
			}

			result = new HashMap<String, String>();
			result.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public void onError(VolleyError volleyError) {
		// A network error reports an empty string rather than null, while the catch in onResponse
		// passes null.
		onResult("", -1);
	}

	@Override
	public void onResponse(String string) {
		try {
			JSONObject jsonObject;

			AppLog.logDebug(TAG, "string:" + string);
			jsonObject = new JSONObject(string);
			String code = jsonObject.optString("code");

			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONObject msgJson;

					msgJson = new JSONObject(msgString);

					onResult(msgJson.optString("msg"), 0);
				}

			} else {
				onResult(jsonObject.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
