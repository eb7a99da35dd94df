/*
 * Loads the details of one post, sent as "ctid", from ApiConstants.themeDetailsUrl into a
 * PostDetailModel. getParams encrypts the version, token and post id into the "parameter" field.
 * onResponse decrypts the outer "msg" into an object and copies its top-level fields. It fills the
 * optional nested parts from the "user", "level" and "edit" objects when they are present. Any
 * failure ends in onResult with a null model and status -1, or the server's numeric code.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.PostDetailModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PostDetailRequest extends BaseRequest {
	
	private static final String TAG = PostDetailRequest.class.getSimpleName();
	private String postId;

	public PostDetailRequest(String postId) {
		super(ApiConstants.themeDetailsUrl);
		this.postId = postId;
	}

	public void onResult(PostDetailModel postDetailModel, int statusCode) {
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> result = null;
		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance()
					.getStoredUuid());

			jsonObject.put("ctid", this.postId);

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
		onResult(null, -1);
	}

	@Override
	public void onResponse(String string) {
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(string);
			String code = jsonObject.optString("code");
			AppLog.logDebug(TAG, "string:" + string);
			if (code.equals("0")) {
				String msg = jsonObject.optString("msg");
				// An empty outer msg counts as success but delivers no model.
				if (msg == null || msg.length() == 0) {
					onResult(null, 0);
				} else {
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug(TAG, "msgString:" + msgString);
					JSONObject finalObject = new JSONObject(msgString);

					if (finalObject == null) {
						onResult(null, 0);
					} else {
						PostDetailModel model = new PostDetailModel();
						model.cid = finalObject.optString("cid");
						model.content = finalObject.optString("content");
						model.createtime = finalObject.optString("createtime");
						model.ctid = finalObject.optString("ctid");
						model.img = finalObject.optString("img");
						model.imgthumb = finalObject.optString("imgthumb");
						model.isgood = finalObject.optString("isgood");
						model.istop = finalObject.optString("istop");
						model.uid = finalObject.optString("uid");

						// Each nested object is optional: a missing one leaves the matching model
						// field unset, and the rest of the model is still delivered.
						JSONObject userObj = finalObject.optJSONObject("user");
						if (userObj != null) {
							// PostDetailUser is an inner class, so a separate PostDetailModel is
							// created only to build it; the user data is attached to model, not to
							// that instance.
							PostDetailModel.PostDetailUser postDetailUser = new PostDetailModel().new PostDetailUser();
							postDetailUser.gender = userObj.optString("gender");
							postDetailUser.header = userObj.optString("header");
							postDetailUser.name = userObj.optString("name");
							postDetailUser.regdate = userObj
									.optString("regdate");

							model.user = postDetailUser;
						}

						JSONObject levelObj = finalObject.optJSONObject("level");
						if (levelObj != null) {
							LevelModel levelModel = new LevelModel();
							levelModel.b = levelObj
									.optString("allLevel");
							levelModel.a = levelObj.optString("level");
							levelModel.d = levelObj
									.optString("nextScore");
							levelModel.c = levelObj.optString("score");

							model.levelModel = levelModel;
						}

						// When "edit" is absent, model.edit stays unset; when present, its del,
						// good and top values are copied as strings.
						JSONObject editObj = finalObject.optJSONObject("edit");
						if (editObj != null) {
							PostDetailModel.Edit edit = new PostDetailModel().new Edit();
							edit.del = editObj.optString("del");
							edit.good = editObj.optString("good");
							edit.top = editObj.optString("top");

							model.edit = edit;
						}

						onResult(model, 0);
					}

				}

			} else {
				// On a nonzero code the outer msg is ignored and only the parsed code is reported:
				// "5" gives onResult(null, 5).
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
