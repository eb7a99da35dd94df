/*
 * Sends a grade and a credit amount and returns the server's decrypted reply as text.
 * getJsonParams adds both to the base body, and onResponse routes the outcome to onResult,
 * onMessage or onFailure.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitCreditTask extends GsonRequestTask {

	private final static String tag = SubmitCreditTask.class.getSimpleName();

	private String grade;
	private String credit;

	
	public SubmitCreditTask(String grade,String credit) {
		super(ApiConstants.homeworkNeedToastUrl);
		this.grade = grade;
		this.credit = credit;
	}

	@Override
	public JSONObject getJsonParams() {
		JSONObject jsonObject = super.getJsonParams();
		
		try {		
			// The grade name is converted to its number before sending, while credit is sent as
			// given.
			jsonObject.put("grade", GradeSubjectFactory.gradeToNum(grade));
			
			jsonObject.put("credit", credit);
		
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
				if (msgString != null && msgString.length() != 0) {
					msgString = DesCrypto.decrypt(msgString);

					AppLog.logDebug(tag, "msgString:" + msgString);

					// The decrypted text is passed on unparsed, unlike the tasks that read a
					// single field from it.
					onResult(msgString);
				} else {
					onMessage(null);
				}
			} else {
				onFailure(jsonObject.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
		}
	}
}
