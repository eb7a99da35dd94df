/*
 * Sends a grade to the server and passes back the credit value from the decrypted reply.
 * getJsonParams adds the grade to the base body, and onResponse routes the result to onResult,
 * onMessage or onFailure.
 */
package unnamed;

import com.dranetra.model.QuestionDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeCreditTask extends GsonRequestTask<QuestionDetailModel> {

	private final static String tag = GradeCreditTask.class.getSimpleName();

	private String grade;

	
	public GradeCreditTask(String grade) {
		super(ApiConstants.homeworkInitCreditConfigUrl);
		this.grade = grade;
	}

	@Override
	public JSONObject getJsonParams() {
		JSONObject jsonObject = super.getJsonParams();
		
		try {		
			jsonObject.put("grade", grade);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return jsonObject;
	}

	@Override
	public void onResponse(String string) {

		try {

			AppLog.logDebug(tag, "string:" + string);

			JSONObject jsonObject = new JSONObject(string);
			String code = jsonObject.optString("code");

			if (code.equals("0")) {
				String msgString = jsonObject.optString("msg");
				// An empty msg on success gives onMessage(null) instead of a result.
				if (msgString != null && msgString.length() != 0) {
					msgString = DesCrypto.decrypt(msgString);

					AppLog.logDebug(tag, "msgString:" + msgString);

					jsonObject = new JSONObject(msgString);

					String credit = jsonObject.optString("credit");
					onResult(credit);
				} else {
					onMessage(null);
				}
			} else {
				// A non-numeric code throws NumberFormatException here, and the catch then reports
				// failure with code -1.
				onFailure(jsonObject.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
		}
	}
}
