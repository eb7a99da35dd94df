/*
 * Loads the student's personal-center summary. getParams sends only the version and the stored
 * device token, encrypted into "parameter". onResponse unwraps msg, DesCrypto-decrypts its "token"
 * into JSON and copies profile and count fields into a MyPersonCenterModel. It also writes the
 * header URL, finance and question count into UserManager and saves it. The listener gets the
 * model along with BaseRequestTask's action.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyPersonCenterModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyPersonCenterTask extends BaseRequestTask {

	public MyPersonCenterTask() {
		super(ApiConstants.studentCenterUrl);

	}

	@Override
	public Map<String, String> getParams() {

		Map<String, String> params = null;

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("v", ApiConstants.versionName);
			jsonObject.put("token", YGTApplication.getInstance().getStoredUuid());

			params = new HashMap<>();
			params.put("parameter", DesCrypto.encrypt(jsonObject.toString()));
			AppLog.logDebug("MyPersonCenterTask", "getParams()");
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
	public void onError(VolleyError error) {
		// Network errors are printed and passed on to the listener.
		error.printStackTrace();
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			MyPersonCenterModel data = new MyPersonCenterModel();
			JSONObject jo = new JSONObject(response);
			// The reads here use opt calls, so a missing key yields "" or 0 instead of throwing.
			// Malformed JSON, such as an empty msg, still throws into the catch block.
			String code = jo.optString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = jo.optString("msg");
				JSONObject object = new JSONObject(msg);
				String decodeString =  DesCrypto.decrypt(object.optString("token"));
				AppLog.logDebug("MyPersonCenterTask", "decodeString:" + decodeString);
				JSONObject result = new JSONObject(decodeString);
				data.setStar(result.optString("star"));
				data.setName(result.optString("name"));
				String header = result.optString("header");
				data.setHeader(result.optString("header"));
				// The header URL is kept both in UserManager and in the "headerUrl" preference.
				UserManager.getInstance().setHeaderUrl(header);
				PreferenceStore.putStringPref("headerUrl", header);
				data.setStage(result.optString("stage"));
				data.setGrade(result.optString("grade"));
				// Several server keys map to setters with different names: gender goes to setSex,
				// mark_count to setStorage_count and finance to setStudy_bean_count.
				data.setSex(result.optString("gender"));
				data.setQuestion_count(result.optString("ques_count"));
				data.setStorage_count(result.optString("mark_count"));
				data.setStudy_bean_count(result.optString("finance"));
				data.setService_count(result.optString("service_count"));
				data.setFollow_count(result.optString("follow_count"));
				data.setTeacher_count(result.optInt("teacher_count"));
				data.setFav_count(result.optString("fav_count"));
				data.setCard_count(result.optString("card_count"));

				// finance and ques_count are written into UserManager before save(), so the stored
				// values follow the latest reply.
				UserManager.getInstance().setFinance(result.optString("finance"));
				// ques_count is read as an int here, so a non-numeric value stores 0 in UserManager.
				UserManager.getInstance().setQuestionCount(result.optInt("ques_count"));
				UserManager.getInstance().save();
			} else {
				// A non-zero code shows the message for that code, and the listener still gets an
				// unfilled model through onSuccess.
				ErrorMessages.showMessage(code);
			}

			if (listener != null) {
				listener.onSuccess(data, action);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}

}
