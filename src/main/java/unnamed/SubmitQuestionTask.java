/*
 * Submits a question with optional text, photos and a question to close, and returns the new q_id
 * from the decrypted reply. Callers fill the fields through the setters. getJsonParams adds them
 * to the base body, converting grade and subject names to numbers. onResponse sends the outcome to
 * onResult, onMessage or onFailure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitQuestionTask extends GsonRequestTask {

	private final static String tag = SubmitQuestionTask.class.getSimpleName();

	private List<String> photos;
	private String content;

	private String grade;
	private String subject;
	private String closeQid;

	private String credit;

	public SubmitQuestionTask() {
		super(ApiConstants.homeworkQuestionUrl);
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setCloseQid(String closeQid) {
		this.closeQid = closeQid;
	}

	@Override
	public JSONObject getJsonParams() {
		JSONObject jsonObject = super.getJsonParams();

		try {
			// content and close_qid are sent only when non-empty.
			if (!TextUtils.isEmpty(content)) {
				jsonObject.put("content", content);
			}

			jsonObject.put("grade", GradeSubjectFactory.gradeToNum(grade));

			jsonObject.put("subject", GradeSubjectFactory.subjectNameToNum(subject));

			// credit is put even when unset; org.json's put with null removes the key, so a null
			// credit is left out.
			jsonObject.put("credit", credit);

			if (!TextUtils.isEmpty(closeQid)) {
				jsonObject.put("close_qid", closeQid);
			}

			// photo is sent as a JSON array of the given strings, and only when at least one is
			// present; for a list of two paths the array has two entries in list order.
			if (photos != null && photos.size() > 0) {
				JSONArray array = new JSONArray();
				for (String photo : photos) {
					array.put(photo);
				}

				jsonObject.put("photo", array);
			}

			// Logs the uid together with the full body.
			AppLog.logDebug(tag,
					"JsonParams: " + UserManager.getInstance().getUid() + ">>>>" + jsonObject.toString());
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

					jsonObject = new JSONObject(msgString);

					onResult(jsonObject.optString("q_id"));
				} else {
					onMessage(null);
				}
			} else {
				// A non-numeric code throws here, and the catch reports -1 with the exception
				// message.
				onFailure(jsonObject.optString("msg"), Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
		}
	}
}
