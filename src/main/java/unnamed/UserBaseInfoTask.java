/*
 * Fetches a user's profile for the id set through setUserId and returns it to the listener as a
 * TutorModel. getParams sends version, stored token and the id as p_id, encrypted into
 * "parameter". onResponse decrypts the message field directly and copies its fields into the model
 * as strings. setUserId should run first, because org.json's put drops a null value and p_id would
 * then be missing from the request.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserBaseInfoTask extends BaseRequestTask {
	private String userId;

	public UserBaseInfoTask() {
		super(ApiConstants.messageSetupUrl);
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = null;
		try {
			JSONObject object = new JSONObject();
			object.put("v", ApiConstants.versionName);
			object.put("token", YGTApplication.getInstance().getStoredUuid());
			object.put("p_id", userId);

			params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(object.toString()));

			// The logged ciphertext covers the JSON plus "====", not the value that was sent,
			// followed by the raw id.
			AppLog.logWarning("GetUserBseInfoTask","====parameter:" + DesCrypto.encrypt(object.toString() + "====")
					+ "\r\nuserid:" + userId);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String code = object.optString(ApiConstants.codeKey);
			// optString gives "" when code is missing, and that goes to the else branch.
			if (code.equals(ApiConstants.zeroString)) {

				String message = object.optString(ApiConstants.messageKey);
				// A blank message ends without any callback.
				if (StringUtil.isNotBlank(message)) {
					String msg = DesCrypto.decrypt(message);
					JSONObject jsonObject = new JSONObject( msg);

					TutorModel model = new TutorModel();

					// Each field is read with optString, so missing keys become "" and numeric
					// values such as star or fans_count arrive in string form.
					model.setName(jsonObject.optString("name"));
					model.setHeader(jsonObject.optString("header"));
					model.setGender(jsonObject.optString("gender"));
					model.setHeader_thumb(jsonObject.optString("header_thumb"));
					model.setGrade(jsonObject.optString("grade"));
					model.setSubject(jsonObject.optString("subject"));
					model.setStar(jsonObject.optString("star"));
					model.setFans_count(jsonObject.optString("fans_count"));
					model.setStu_count(jsonObject.optString("stu_count"));
					model.setTop(jsonObject.optString("top"));
					model.setDnd(jsonObject.optString("dnd"));
					model.setShield(jsonObject.optString("shield"));

					if (listener != null) {
						listener.onSuccess(model, 0);
					}
				}
			} else {
				if (listener != null) {
					// The listener receives onError with a null cause, so its handler has to
					// accept null; ErrorMessages then shows the message for the code.
					listener.onError(null);
				}
				ErrorMessages.showMessage(code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
