/*
 * Searches the teacher-list endpoint with optional grade, subject, type, other and search filters
 * plus a page and page size fixed at construction, and reports PriTeacherSearchModel results to
 * the subclass through onResult. Filters must be set before the request builds its parameters;
 * getParams adds each only when it is not blank and encrypts the whole JSON object into one
 * "parameter" field. onResponse decrypts the "msg" array and maps each item's "p" object,
 * including up to two certificate names.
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

public abstract class PriTeacherSearchTask extends BaseRequest {
	private String grade;
	private String subject;
	private String type;
	private String other;
	private String search;
	/**
	 * Sent unchanged as page and page size; nothing here checks their range.
	 */
	int page;
	int pageSize;
	
	public PriTeacherSearchTask(int page, int pageSize) {
		super(ApiConstants.teacherListUrl);
		this.page = page;
		this.pageSize = pageSize;
	}
	
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * datas is null with errCode 0 for an empty result; otherwise errCode is 0 with a list, the
	 * server's numeric code, or -1 for network or parsing failure.
	 */
	protected abstract void onResult(List<PriTeacherSearchModel> datas, int errCode);

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setSearch(String search) {
		this.search = search;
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
			if(StringUtil.isNotBlank(type)){
				userObject.put("type", type);
			}
			if(StringUtil.isNotBlank(other)){
				userObject.put("other", other);
			}
			if(StringUtil.isNotBlank(search)){
				userObject.put("search", search);
			}
			// Page and page size come from the constructor, so each page needs a new task.
			userObject.put(ApiConstants.pageKey, page);
			userObject.put(ApiConstants.pageSizeKey, pageSize);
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
			if(code.equals("0")) {
				String msg = json.optString("msg");
				// optString never returns null, so this branch is taken when "msg" is missing or
				// empty.
				if(msg == null || msg.length() == 0) {
					onResult(null, 0);
				}else {
					String msgString = DesCrypto.decrypt(msg);
					JSONArray array = new JSONArray(msgString);
					// An empty decrypted array "[]" reports null with errCode 0, the same as an
					// empty msg.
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
								
								model.week_price = teacher.optInt("week_price");
								model.tag = teacher.optString("tag");
								model.ctag = teacher.optString("ctag");
								model.month_price = teacher.optInt("month_price");
								model.last_login_date = teacher.optString("last_login_date");
								model.old_week_price = teacher.optInt("old_week_price");
								model.old_month_price = teacher.optInt("old_month_price");
								model.old_month_price = teacher.optInt("old_month_price");
								model.favourable_comment = teacher.optString("favourable_comment");
								
								// "cer" is a JSON array encoded as a string; when it is blank,
								// certList is left as the model created it.
								String cerString = teacher.optString("cer");
								if(StringUtil.isNotBlank(cerString)) {
									model.certList = new ArrayList<String>();
									JSONArray certs = new JSONArray(cerString);
									if(certs != null && certs.length() > 0) {
										for(int k = 0; k < certs.length(); k++) {
											JSONObject cert = certs.getJSONObject(k);
					            	 
											// Unlike parsePriTeacherList, blank names are kept, so
											// entries "", "A", "B" give ["", "A"].
											model.certList.add(cert.optString("name"));
											if(model.certList.size() == 2) {
												break;
											}
										}
									}
									
								}
	
								
								datas.add(model);
							}
						}
						onResult(datas, 0);
					}
				}
			}else {
				// Non-numeric codes throw here and are reported as -1 by the catch.
				onResult(null, Integer.parseInt(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			onResult(null, -1);
		}
	}
}
