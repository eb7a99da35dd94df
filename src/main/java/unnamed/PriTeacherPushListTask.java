/*
 * Fetches teachers from the teacher push-list endpoint for an optional grade and subject, without
 * paging, and reports them to the subclass through onResult. getParams encrypts version, stored
 * token and the non-blank filters into one "parameter" field. onResponse decrypts the "msg" array
 * and maps each item's "p" object to a PriTeacherSearchModel.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.PriTeacherSearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PriTeacherPushListTask extends BaseRequest {
	private String grade;
	private String subject;
	
	public PriTeacherPushListTask() {
		super(ApiConstants.teacherPushListUrl);
	}
	
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * datas is null with errCode 0 when the server succeeds but returns nothing; a non-zero
	 * errCode is the server's code or -1 for any local failure.
	 */
	protected abstract void onResult(List<PriTeacherSearchModel> datas, int errCode);

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject userObject = new JSONObject();
			userObject.put("v", ApiConstants.versionName);
			userObject.put("token", YGTApplication.getInstance().getStoredUuid());
			if(StringUtil.isNotBlank(grade)){
				userObject.put(ApiConstants.subjectKey, grade);
			}
			if(StringUtil.isNotBlank(subject)){
				userObject.put(ApiConstants.studentGradeKey, subject);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("parameter", DesCrypto.encrypt(userObject.toString()));
			return params;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Network errors reach onResult with -1.
	 */
	@Override
	public void onError(VolleyError err) {
		onResult(null, -1);
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			
			String code = json.optString("code");
			// optString returns "" when "code" is missing, which fails this test and then fails
			// parseInt below, so the result is onResult(null, -1).
			if(code.equals("0")) {
				String msg = json.optString("msg");
				if(msg == null || msg.length() == 0) {
					onResult(null, 0);
				}else {
					// The decrypted text must be a JSON array; anything else throws and ends in
					// errCode -1.
					String msgString = DesCrypto.decrypt(msg);
					AppLog.logDebug("GetPriTeacherPushlistTask", "msgString: " + msgString);
					JSONArray array = new JSONArray(msgString);
					if(array == null || array.length() == 0) {
						onResult(null, 0);
					}else {
						List<PriTeacherSearchModel> datas = new ArrayList<PriTeacherSearchModel>();
						for(int i = 0; i < array.length(); i++) {
							JSONObject teacher = array.getJSONObject(i).getJSONObject("p");
							if(teacher != null){
								PriTeacherSearchModel model = new PriTeacherSearchModel();
								model.t_id = teacher.optString("t_id");
								model.grade = teacher.optString("grade");
								model.subject = teacher.optString("subject");
	
								model.header = teacher.optString("header");
								model.header_thumb = teacher.optString("header_thumb");
								model.name = teacher.optString("name");
								model.score = teacher.optString("score");
								model.star = teacher.optString("star");
								model.audio_desc = teacher.optString("audio_desc");
								model.desc = teacher.optString("desc");
			   
								// Prices use optInt, so a missing or non-numeric price becomes 0.
								model.week_price = teacher.optInt("week_price");
								model.tag = teacher.optString("tag");
								model.ctag = teacher.optString("ctag");
								model.month_price = teacher.optInt("month_price");
								model.last_login_date = teacher.optString("last_login_date");
								model.old_week_price = teacher.optInt("old_week_price");
								model.old_month_price = teacher.optInt("old_month_price");
		
								datas.add(model);
							}
						}
						onResult(datas, 0);
					}
				}
			}else {
				// A numeric code such as "3" is passed on as 3; a non-numeric code throws and is
				// reported as -1 by the catch below.
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
